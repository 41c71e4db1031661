/*
 * Checks that LowerCaseReplace.replace wraps each match, found regardless of case, in red bold
 * markup while keeping the matched text's own case.
 */
package com.fenbenix.android.Databases;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LowerCaseReplaceTest {

	@Test
	public void marksEveryMatchKeepingCaseAndSkipsTheMarkup() {
		assertEquals("<font color=\"#FF0000\"><b>Leitura</b></font> e <font color=\"#FF0000\"><b>LEITURA</b></font>",
				LowerCaseReplace.replace("Leitura e LEITURA", "leitura"));
		// Searching for FONT matches only the text, not the font tag that the replacement inserts.
		assertEquals("a <font color=\"#FF0000\"><b>font</b></font>", LowerCaseReplace.replace("a font", "FONT"));
	}
}

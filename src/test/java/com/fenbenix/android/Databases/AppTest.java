/*
 * Drives the app end to end under Robolectric, every test entering through StartApp's launch or
 * start. Each screen that the main activity opens is reached with tap by its request code: 1 for
 * the article list, 2 for notes, 3 for search and 4 for the entry screen. The test fills the
 * screen in, clicks it, and answer returns its result to the main activity. shown then reads the
 * HTML the web view last loaded. The bundled database holds five articles, and within one test its
 * installed copy is shared, so notes written earlier are read later.
 */
package com.fenbenix.android.Databases;

import static com.fenbenix.android.Databases.StartApp.answer;
import static com.fenbenix.android.Databases.StartApp.launch;
import static com.fenbenix.android.Databases.StartApp.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Returns the data of the last loadDataWithBaseURL call on the article web view, so it
	 * reflects only the most recent page drawn.
	 */
	static String shown(Activity main) {
		return shadowOf((WebView) main.findViewById(R.id.webViewTxt)).getLastLoadDataWithBaseURL().data;
	}

	/** Taps a button of the main screen and opens the screen it asks for with that request code. */
	static Activity tap(MainActivity main, int button, int requestCode) throws Exception {
		main.findViewById(button).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// Checking the request code makes a tap that opened the wrong screen fail here, rather
		// than later when its result is routed.
		assertEquals(requestCode, started.requestCode);
		return open(started.intent);
	}

	static void search(MainActivity main, String text) throws Exception {
		// Request code 3 is the search screen; answer then gives main the typed text as its
		// result.
		Activity pesquisar = tap(main, R.id.btnPesquisar, 3);
		((EditText) pesquisar.findViewById(R.id.txtPesquisarTexto)).setText(text);
		pesquisar.findViewById(R.id.btnPesquisarTexto).performClick();
		answer(main, pesquisar);
	}

	static void note(MainActivity main, String text) throws Exception {
		// Request code 2 is the notes screen for the article shown at that moment.
		Activity notas = tap(main, R.id.ImageButtonNotas, 2);
		((EditText) notas.findViewById(R.id.edtNotas)).setText(text);
		notas.findViewById(R.id.btnGrava).performClick();
		answer(main, notas);
	}

	static void swipe(MainActivity main, float fromX, float toX) {
		WebView web = main.findViewById(R.id.webViewTxt);
		// A down at fromX and an up at toX 20 ms later, both at y 100; the tests treat a move to a
		// smaller x as going to the next article.
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void startsThroughTheEntryScreen() throws Exception {
		MainActivity main = StartApp.start();
		// Without an answer, main has only asked for the entry screen, with request code 4.
		IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(4, asked.requestCode);
		Activity entry = open(asked.intent);
		assertEquals("Constituição da República Portuguesa",
				((TextView) entry.findViewById(R.id.textViewCodEntrada)).getText().toString());
		entry.findViewById(R.id.btnEntrar).performClick();
		answer(main, entry);
		assertFalse(main.isFinishing());
		assertTrue(shown(main).contains("Artigo 1.º"));

		// A second start whose entry screen is left with back: the cancelled result makes the main
		// activity finish.
		MainActivity other = StartApp.start();
		Activity left = open(shadowOf(other).getNextStartedActivityForResult().intent);
		left.onBackPressed();
		answer(other, left);
		assertTrue(other.isFinishing());
	}

	@Test
	public void helpButtonOpensTheHelpScreen() throws Exception {
		MainActivity main = StartApp.start();
		Activity entry = open(shadowOf(main).getNextStartedActivityForResult().intent);
		entry.findViewById(R.id.btnAjuda).performClick();
		// Ajuda is started with a plain startActivity, not for a result, so it is read with
		// getNextStartedActivity.
		assertTrue(open(shadowOf(entry).getNextStartedActivity()) instanceof ActivityAjuda);
	}

	@Test
	public void setBotoesSwapsTheArrowsAndMensagemToasts() throws Exception {
		MainActivity main = launch();
		ImageButton next = main.findViewById(R.id.ImageButtonProx), prev = main.findViewById(R.id.ImageButtonAnt);
		main.setBotoes("btnNext");
		assertEquals(R.drawable.seta_dir_press, shadowOf(next.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.seta_esq, shadowOf(prev.getDrawable()).getCreatedFromResId());
		main.setBotoes("btnPrev");
		assertEquals(R.drawable.seta_dir, shadowOf(next.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.seta_esq_press, shadowOf(prev.getDrawable()).getCreatedFromResId());
		// An unknown name leaves both arrows as the previous call set them, so prev stays pressed.
		main.setBotoes("outro");
		assertEquals(R.drawable.seta_esq_press, shadowOf(prev.getDrawable()).getCreatedFromResId());
		main.mensagemesquerda();
		assertEquals("Mover esquerda", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstLaunchInstallsTheDatabaseAndShowsArticleOne() throws Exception {
		MainActivity main = launch();
		// The database is copied into the app's databases folder before the first article is
		// drawn.
		assertTrue(new File(main.getApplicationInfo().dataDir, "databases/djconst").exists());
		assertEquals("Constituição da República Portuguesa", ((TextView) main.findViewById(R.id.txtCodigo)).getText().toString());
		String html = shown(main);
		assertTrue(html.contains("PARTE I<br>Texto de exemplo<b><center>TÍTULO I<br>Artigo 1.º</center></b><b><center>Objeto"));
		assertTrue(html.contains("experimentar a leitura.<br>Cada artigo"));
	}

	@Test
	public void arrowsStepThroughTheArticlesAndStopAtTheEnds() throws Exception {
		MainActivity main = launch();
		// Five forward taps from article 1 would pass the last of the five articles, but the page
		// stops on article 5; likewise five back taps stop at article 1.
		for (int i = 0; i < 5; i++) main.findViewById(R.id.ImageButtonProx).performClick();
		assertTrue(shown(main).contains("Artigo 5.º"));
		for (int i = 0; i < 5; i++) main.findViewById(R.id.ImageButtonAnt).performClick();
		assertTrue(shown(main).contains("Artigo 1.º"));
	}

	@Test
	public void swipeLeftShowsNextAndSwipeRightPrevious() throws Exception {
		MainActivity main = launch();
		swipe(main, 300, 150);
		assertTrue(shown(main).contains("Artigo 2.º"));
		// A 70-pixel move to the right leaves article 2 shown, while the 150-pixel move on the
		// next line goes back to article 1.
		swipe(main, 150, 220);
		assertTrue(shown(main).contains("Artigo 2.º"));
		swipe(main, 150, 300);
		assertTrue(shown(main).contains("Artigo 1.º"));
	}

	@Test
	public void homeButtonShowsArticleOneWithoutHighlight() throws Exception {
		MainActivity main = launch();
		search(main, "ajuda");
		main.findViewById(R.id.ImageButtonInicio).performClick();
		assertTrue(shown(main).contains("Artigo 1.º"));
		// The search before this left a result set; home must still show article 1 with no red
		// highlight.
		assertFalse(shown(main).contains("#FF0000"));
	}

	@Test
	public void articleListShowsEveryArticleAndOpensTheTappedOne() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.ImageButtonProx).performClick();
		ActivityArtigos list = (ActivityArtigos) tap(main, R.id.ImageButtonArtigos, 1);
		ListView rows = list.getListView();
		assertEquals(5, rows.getAdapter().getCount());
		// Row 3 holds article 4: its number, then a second line after a newline.
		assertEquals("Artigo 4.º\nNotas pessoais", rows.getAdapter().getItem(3));
		// The list receives the zero-based position of the article shown, which is 1 after one
		// forward tap.
		assertEquals(1, list.getIntent().getIntExtra("posi", -1));
		shadowOf(rows).performItemClick(3);
		answer(main, list);
		assertTrue(shown(main).contains("TÍTULO II<br>Artigo 4.º"));

		Activity again = tap(main, R.id.ImageButtonArtigos, 1);
		// Leaving the list by its home button returns no choice, so main keeps article 4.
		again.findViewById(R.id.imageButtonInicio2).performClick();
		assertTrue(again.isFinishing());
		answer(main, again);
		assertTrue(shown(main).contains("Artigo 4.º"));
	}

	@Test
	public void notesAreSavedShownRemovedOrLeft() throws Exception {
		MainActivity main = launch();
		for (int i = 0; i < 3; i++) main.findViewById(R.id.ImageButtonProx).performClick();
		note(main, "Minha nota");
		assertTrue(shown(main).contains("Artigo 4.º"));
		// The saved note is shown after a bold Notas label in the page.
		assertTrue(shown(main).contains("<B>Notas:</B></I>Minha nota"));

		Activity notas = tap(main, R.id.ImageButtonNotas, 2);
		EditText field = notas.findViewById(R.id.edtNotas);
		// The field's hint names the article, and its text starts from the saved note.
		assertEquals("Notas Artigo 4.º....................", field.getHint().toString());
		assertEquals("Minha nota", field.getText().toString());
		field.setText("Outra");
		// Cancel discards the edited text "Outra".
		notas.findViewById(R.id.btnCancelar).performClick();
		answer(main, notas);
		assertTrue(shown(main).contains("Minha nota"));

		note(main, " x ");
		assertFalse(shown(main).contains("Notas:"));
		// Reading the table directly shows that no row has notes left, not only that the page
		// lacks them.
		DBAdapter db = new DBAdapter(main).open();
		assertEquals(0, db.getNotas().getCount());
		db.close();
	}

	@Test
	public void searchFindsHighlightsAndMovesAmongTheMatches() throws Exception {
		MainActivity main = launch();
		search(main, "LEITURA");
		// The match ignores case: LEITURA finds two articles.
		assertEquals("Existem 2 artigos na sua pesquisa", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(main).contains("experimentar a <font color=\"#FF0000\"><b>leitura</b></font>."));
		main.findViewById(R.id.ImageButtonProx).performClick();
		// After two forward taps the page is on the second match, and the highlight keeps its
		// capital L. One back tap returns to article 1, the first match.
		main.findViewById(R.id.ImageButtonProx).performClick();
		assertTrue(shown(main).contains("<font color=\"#FF0000\"><b>Leitura</b></font>"));
		main.findViewById(R.id.ImageButtonAnt).performClick();
		assertTrue(shown(main).contains("Artigo 1.º"));
		// While a search is active, carregaArtigos returns only the matching articles.
		assertEquals(2, main.carregaArtigos().length);
	}

	@Test
	public void searchWithoutMatchBlankOrCancelledShowsAll() throws Exception {
		MainActivity main = launch();
		search(main, "inexistente");
		assertEquals("Não existem registos com essa pesquisa", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(main).contains("Artigo 1.º"));
		// With no match, the full list of five articles remains.
		assertEquals(5, main.carregaArtigos().length);

		search(main, "ajuda");
		// A search of only spaces clears the earlier "ajuda" search and brings back all five
		// articles.
		search(main, "  ");
		assertTrue(shown(main).contains("Artigo 1.º"));
		assertEquals(5, main.carregaArtigos().length);

		String before = shown(main);
		Activity pesquisar = tap(main, R.id.btnPesquisar, 3);
		((EditText) pesquisar.findViewById(R.id.txtPesquisarTexto)).setText("ajuda");
		pesquisar.findViewById(R.id.btnCancelarPesq).performClick();
		answer(main, pesquisar);
		// Cancelling the search screen leaves the page exactly as it was.
		assertEquals(before, shown(main));
	}

	@Test
	public void secondLaunchTakesTheBundledDataAndKeepsTheNotes() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.ImageButtonProx).performClick();
		note(main, "Nota antiga");
		File dir = new File(main.getApplicationInfo().dataDir, "databases");
		SQLiteDatabase old = SQLiteDatabase.openDatabase(new File(dir, "djconst").getPath(), null, 0);
		// Changes the epigrafe of article 2 in the installed copy, so the relaunch shows whether
		// the app took the bundled text.
		old.execSQL("UPDATE const SET epigrafe = ? WHERE id = ?", new Object[] {"Antiga", 2});
		old.close();

		MainActivity again = launch();
		// After the relaunch there is no djconstnovo file in the databases folder. Article 2 shows
		// the bundled epigrafe Leitura and still has the note saved before.
		assertFalse(new File(dir, "djconstnovo").exists());
		again.findViewById(R.id.ImageButtonProx).performClick();
		assertTrue(shown(again).contains("<center>Leitura</center>"));
		assertTrue(shown(again).contains("<B>Notas:</B></I>Nota antiga"));
	}

	@Test
	public void pesqArtShowsTheArticleWithThatId() throws Exception {
		MainActivity main = launch();
		// pesqArt takes the article id, here 3.
		main.pesqArt(3);
		assertTrue(shown(main).contains("Artigo 3.º"));
		assertTrue(shown(main).contains("<i><span style=\"background:#F2F2F2\">texto procurado</span></i>"));
	}
}

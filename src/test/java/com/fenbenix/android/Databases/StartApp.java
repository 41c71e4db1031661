package com.fenbenix.android.Databases;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the phone's part under Robolectric: launches the app from its manifest, enters through the
 * entry screen and prints what the main screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Builds the activity that the manifest resolves for this intent. */
	static Activity open(Intent intent) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent(intent)).setup().get();
	}

	/** Starts the app as the launcher does, without answering the entry screen. */
	static MainActivity start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return (MainActivity) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Hands the result of a finished screen back to the screen that started it by action. */
	static void answer(Activity from, Activity child) {
		Intent asked = new Intent(child.getIntent()).setComponent(null);
		shadowOf(from).receiveResult(asked, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Starts the app and taps Entrar on the entry screen. */
	static MainActivity launch() throws Exception {
		MainActivity main = start();
		Activity entry = open(shadowOf(main).getNextStartedActivityForResult().intent);
		entry.findViewById(R.id.btnEntrar).performClick();
		answer(main, entry);
		return main;
	}

	@Test
	public void start_app() throws Exception {
		MainActivity main = launch();
		System.out.println(((TextView) main.findViewById(R.id.txtCodigo)).getText());
		System.out.println(shadowOf((WebView) main.findViewById(R.id.webViewTxt)).getLastLoadDataWithBaseURL().data);
	}
}

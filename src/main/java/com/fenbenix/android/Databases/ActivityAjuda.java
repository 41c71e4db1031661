package com.fenbenix.android.Databases;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Help screen: tells what each button of the main screen does.
 */
public class ActivityAjuda extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityajuda);
	}
}

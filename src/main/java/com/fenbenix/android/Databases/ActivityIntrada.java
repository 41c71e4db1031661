/*
 * Entry screen that shows a fixed title with its own colours and offers two buttons. "Entrar"
 * closes the screen with RESULT_OK. The help button opens another activity by its action name and
 * leaves this screen open underneath.
 */
package com.fenbenix.android.Databases;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class ActivityIntrada extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityentrada);
		
		TextView txtCodEntrada = (TextView) findViewById(R.id.textViewCodEntrada);
		txtCodEntrada.setText("Constituição da República Portuguesa");	
		txtCodEntrada.setBackgroundColor(Color.parseColor("#f2f2f2"));
		txtCodEntrada.setTextColor(Color.parseColor("#cc0000"));
		
		Button btnEntrar  = (Button) findViewById(R.id.btnEntrar);
		
		ImageButton btnAjuda  = (ImageButton) findViewById(R.id.btnAjuda);
			
		btnEntrar.setOnClickListener(new View.OnClickListener( ) {							//BUTTTON "Entrar"
		
			@Override
			public void onClick(View v) { 
			
				// The intent carries no data; only the RESULT_OK code tells the caller the user
				// chose to enter.
				Intent data = new Intent();   
	                       	setResult(RESULT_OK, data);                     	 
	                       	finish();	
				}
		});
		
		btnAjuda.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The action string must match an intent filter; if none does, startActivity
				// throws ActivityNotFoundException.
				Intent intentAjuda = new Intent("com.fenbenix.android.ACTIVITYAJUDA");
				ActivityIntrada.this.startActivity(intentAjuda);  
			}
		});	
	}	
}

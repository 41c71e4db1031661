/*
 * Search prompt that returns the typed text to the caller in the data Uri with RESULT_OK.
 * "Cancelar" closes the screen without a result.
 */
package com.fenbenix.android.Databases;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public class ActivityPesquisar extends Activity {
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activitypesquisar);
    	
        Button btnCancelar = (Button) findViewById(R.id.btnCancelarPesq);     
        Button btnPesquisar = (Button) findViewById(R.id.btnPesquisarTexto);
     
        btnCancelar.setOnClickListener(new View.OnClickListener( ) {                      // Botao "Cancelar"
			@Override
			public void onClick(View v) { 
				finish();
			}
        });
			
		btnPesquisar.setOnClickListener(new View.OnClickListener( ) {                      // Botao "Procurar"
			@Override
			public void onClick(View v) { 
				
				EditText textoAPesquisar = (EditText) findViewById(R.id.txtPesquisarTexto);
				Intent data = new Intent();   
	         	// An empty field still returns RESULT_OK, with an empty string as the data, so the
	         	// caller must handle a blank search.
	         	data.setData(Uri.parse(textoAPesquisar.getText().toString()));	             // Devolve o texto a pesquisar 	 
				setResult(RESULT_OK, data);                     	 
	         	finish();	
			}
	    });
    }
}

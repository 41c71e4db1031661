/*
 * Edit screen for the notes of one article. It reads the article label ("art") and its current
 * notes ("notas") from the extras and pre-fills the text field. "Gravar" sends the edited text
 * back to the caller through the data Uri with RESULT_OK. "Cancelar" closes the screen without a
 * result, so the caller keeps the old notes.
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

public class ActivityNotas extends Activity {
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activitynotas1);
    	
        EditText txtNotas = (EditText) findViewById(R.id.edtNotas); 
        Bundle b = getIntent().getExtras();
        String artigo=b.getString("art");
        String notas = b.getString("notas");                               // Notas actuais
        // The hint with the article label only shows when the field is empty, for example when
        // "notas" is null or blank.
        txtNotas.setHint("Notas " +  artigo + "....................");
        txtNotas.setText(notas);
        
        Button btnCancelar = (Button) findViewById(R.id.btnCancelar);     
        Button btnGravar = (Button) findViewById(R.id.btnGrava);
     
        btnCancelar.setOnClickListener(new View.OnClickListener( ) {                      // Botao "Cancelar"
			@Override
			public void onClick(View v) { 
				finish();
			}
        });
			
		btnGravar.setOnClickListener(new View.OnClickListener( ) {                      // Botao "Gravar"
			@Override
			public void onClick(View v) { 
				
				// Looks the field up again at click time, so the text saved is whatever the user
				// has typed.
				EditText txtNotes = (EditText) findViewById(R.id.edtNotas);	 
				Intent data = new Intent();   
	         	// The whole text, line breaks included, is wrapped as the Uri string, and the
	         	// caller reads it back from getData().
	         	data.setData(Uri.parse(txtNotes.getText().toString()));        // Envia para o onActivityResult		 
				setResult(RESULT_OK, data);                     	 
	         	finish();	
			}
	    });
    }
}

/*
 * Shows the list of article strings passed in the extras and scrolls it to a starting row. Tapping
 * a row returns that row's index to the caller as the result. The home button closes the screen
 * without setting a result, so the caller receives the default cancelled code.
 */
package com.fenbenix.android.Databases;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

public class ActivityArtigos extends ListActivity {
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activityartigo);
    
    	// The caller must supply both "posi" and "artigos" extras; getExtras() returns null when
    	// no extras were sent.
    	Bundle b = getIntent().getExtras();
    	int position = b.getInt("posi");
    	String[] artigos = b.getStringArray("artigos");

        ImageButton btnInicio2 = (ImageButton) findViewById(R.id.imageButtonInicio2); 
    	btnInicio2.setOnClickListener(new View.OnClickListener( ) {   
    		@Override
    		public void onClick(View v) { 
    			// fecha a actividade
    			finish();
    		}
    	});
    	
    	ListView lstView = getListView();
    	lstView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	    setListAdapter(new ArrayAdapter<String>(this, R.layout.modelo_item_da_lista, artigos));
	    // Runs after the adapter is set, so the row at that index exists and can be scrolled into
	    // view.
	    lstView.setSelection(position);
	    
	    lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			 	// This parameter hides the outer position; tapping the third row gives "2".
			 	String posicao = Integer.toString(position);
			 	Intent data = new Intent();   
             	// The index travels as the data Uri string, which the caller reads back through
             	// getData().
             	data.setData(Uri.parse(posicao));                   	 
             	setResult(RESULT_OK, data);                     	 
             	finish();	
			}
	    });
    }
}

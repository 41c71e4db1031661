package com.fenbenix.android.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Writes notes to table "const" in database "djconstnovo". The helper creates no table, so "const"
 * must already exist in the database file.
 */
public class DBAdapterNew {
	
	public static final String KEY_ROWID = "id";	             // Numero de id para os artigos
	public static final String KEY_NART = "num_art";             // Numero do artigo
	public static final String KEY_EPIGRAFE = "epigrafe";        // Epigrafe
	public static final String KEY_INTRO = "intro";              // Intro
	public static final String KEY_TEXTO = "texto";              // Texto
	public static final String KEY_NOTAS = "notas";        	     // Notas

	private static final String DATABASE_NAME = "djconstnovo";   // Nome da basa de dados
	private static final String DATABASE_TABLE = "const";        // Nome da tabela
	/**
	 * Raising this calls onUpgrade, which changes nothing.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private DatabaseHelper DBHelperNew;
	private final Context context;      
	
	private SQLiteDatabase dbNew; 
	
	// ---------------------------------------------------------
	// inicializa a base de dados
    public DBAdapterNew(Context ctx){             
        this.context = ctx;          
        DBHelperNew = new DatabaseHelper(context); 
    }       
	
    // ---------------------------------------------------------
    // abre a base de dados para leitura e escrita
	public DBAdapterNew open() throws SQLException {	  
	    // Must be called before updateNotas; until then dbNew is null.
	    dbNew = DBHelperNew.getWritableDatabase(); 
	    return this;                      
	}
	
	// ---------------------------------------------------------
	// fecha a base de dados
	public void close()                    
	{      
		// Closes the helper's database; call open() again before more updates.
		DBHelperNew.close();                      
	}                     
	
    // ---------------------------------------------------------
    // actualiza a base de dados com novas notas
    public boolean updateNotas(long rowId, String notas) {    
    	ContentValues args = new ContentValues();            
    	args.put(KEY_NOTAS, notas);                    
    	// rowId goes straight into the condition, e.g. 42 gives "id=42". True only if some row
    	// changed; an unknown id gives false.
    	return dbNew.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0; 
    }
	
	// ---------------------------------------------------------
	// criação da base de dados
	private static class DatabaseHelper extends SQLiteOpenHelper                  
	{                      
		public DatabaseHelper(Context context)                            
		{                                  
			super(context, DATABASE_NAME, null, DATABASE_VERSION);                            
		}	                        
		
		@Override
		public void onCreate(SQLiteDatabase db){	}     
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	}
	}// criação da base de dados	
}

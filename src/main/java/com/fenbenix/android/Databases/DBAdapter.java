package com.fenbenix.android.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reads the articles and writes the notes of table "const" in database "djconst", which
 * MainActivity copies whole from the assets. The helper creates no table.
 */
public class DBAdapter {

	public static final String KEY_ROWID = "id";	             // Numero de id para os artigos
	public static final String KEY_NART = "num_art";             // Numero do artigo
	public static final String KEY_EPIGRAFE = "epigrafe";        // Epigrafe
	public static final String KEY_INTRO = "intro";              // Intro
	public static final String KEY_TEXTO = "texto";              // Texto
	public static final String KEY_NOTAS = "notas";        	     // Notas

	private static final String DATABASE_NAME = "djconst";       // Nome da basa de dados
	private static final String DATABASE_TABLE = "const";        // Nome da tabela
	private static final int DATABASE_VERSION = 1;

	// Columns in the order MainActivity reads them: 0 num_art, 1 epigrafe, 2 texto, 3 intro,
	// 4 notas, 5 id.
	private static final String[] COLUNAS = {KEY_NART, KEY_EPIGRAFE, KEY_TEXTO, KEY_INTRO, KEY_NOTAS, KEY_ROWID};

	private DatabaseHelper DBHelper;
	private final Context context;

	private SQLiteDatabase db;

	// ---------------------------------------------------------
	// inicializa a base de dados
	public DBAdapter(Context ctx){
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	// ---------------------------------------------------------
	// abre a base de dados para leitura e escrita
	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---------------------------------------------------------
	// fecha a base de dados
	public void close()
	{
		DBHelper.close();
	}

	// ---------------------------------------------------------
	// todos os artigos
	public Cursor getAllArtigos() {
		return db.query(DATABASE_TABLE, COLUNAS, null, null, null, null, KEY_ROWID);
	}

	// ---------------------------------------------------------
	// um artigo
	public Cursor getArtigo(long rowId) {
		return db.query(DATABASE_TABLE, COLUNAS, KEY_ROWID + "=?",
				new String[] {Long.toString(rowId)}, null, null, null);
	}

	// ---------------------------------------------------------
	// artigos que contêm o texto
	public Cursor getPesquisa(String texto) {
		String t = "%" + texto + "%";
		return db.query(DATABASE_TABLE, COLUNAS, KEY_NART + " LIKE ? OR " + KEY_EPIGRAFE + " LIKE ? OR "
				+ KEY_INTRO + " LIKE ? OR " + KEY_TEXTO + " LIKE ?", new String[] {t, t, t, t}, null, null, KEY_ROWID);
	}

	// ---------------------------------------------------------
	// grava as notas de um artigo; null apaga-as
	public boolean updateRegisto(long rowId, String notas) {
		ContentValues args = new ContentValues();
		args.put(KEY_NOTAS, notas);
		return db.update(DATABASE_TABLE, args, KEY_ROWID + "=?", new String[] {Long.toString(rowId)}) > 0;
	}

	// ---------------------------------------------------------
	// artigos com notas: 0 notas, 1 id
	public Cursor getNotas() {
		return db.query(DATABASE_TABLE, new String[] {KEY_NOTAS, KEY_ROWID}, KEY_NOTAS + " IS NOT NULL",
				null, null, null, KEY_ROWID);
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

package com.fenbenix.android.Databases;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
	private Cursor curs; // variavel onde ficam os dados da DB
	final static int MIN_DISTANCE = 100;// distancia que o dedo deve percorrer
										// para detectar
										// que foi um movimento e nao um toque
										// simples.
	// variaveis usadas no movimento do dedo
	private float initialX = 0;
	private float deltaX = 0;

	int request_Code = 0; // variavel q identifica o retorno a partir de uma
							// intent
	String textoparapesquisa = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);                  // retira a barra de titulo
		setContentView(R.layout.main);
		// correr uma janela de entrada. requestCODE tem o id 4
		Intent inten = new Intent(
				"com.fenbenix.android.ACTIVITYENTRADA");
		// The entry screen runs under request code 4. onActivityResult closes this activity unless
		// it returns RESULT_OK.
		request_Code = 4;
		startActivityForResult(inten, request_Code);

		try {
			File databaseFile = new File(getApplicationInfo().dataDir// verifica
																			// se
																			// a
																			// directoria
																			// "databases"
																			// existe
					+ "/databases");
			if (!databaseFile.exists()) {
				databaseFile.mkdir();
			}
			String destPath = getApplicationInfo().dataDir// fica com o
																// caminho
																// completo da
																// BD
					+ "/databases/djconst";
			String destPathNovo = getApplicationInfo().dataDir// fica com o
																	// caminho
																	// completo
																	// da BD nova
					+ "/databases/djconstnovo";
			File f = new File(destPath);

			// On the first run the bundled database is copied straight to djconst.
			if (!f.exists()) {// faz copia da base de dados do "assets" para o
								// "databases e nomeia-a para djconst
				CopyDB(getBaseContext().getAssets().open("djconst"),
						new FileOutputStream(destPath));
			} else {
				// If djconst already exists, the bundled copy goes to djconstnovo so that the
				// notes in djconst can be carried over before it is replaced.
				CopyDB(getBaseContext().getAssets().open("djconst"),
						new FileOutputStream(destPathNovo));
				// This must run after the copy above, because it reads djconst, writes notes into
				// djconstnovo and then swaps the two files.
				actualizaDados(); // Chama função de acualização da BD con dados
									// pessoais
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// ter a referencia aos botoes
		ImageButton btnNext = (ImageButton) findViewById(R.id.ImageButtonProx);
		ImageButton btnAnt = (ImageButton) findViewById(R.id.ImageButtonAnt);
		ImageButton btnInicio = (ImageButton) findViewById(R.id.ImageButtonInicio);
		ImageButton btnNotas = (ImageButton) findViewById(R.id.ImageButtonNotas);
		ImageButton btnArtigos = (ImageButton) findViewById(R.id.ImageButtonArtigos); // lista
																						// de
																						// artigos
		ImageButton btnPesquisar = (ImageButton) findViewById(R.id.btnPesquisar);
		
		btnArtigos.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				listaArtigos();
			}

		});
		btnPesquisar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(
						"com.fenbenix.android.ACTIVITYPESQUISAR");
				request_Code = 3;
				startActivityForResult(i, request_Code);
			}

		});
		btnNotas.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String notas = "";
				String artigo="";
				// Column 0 may hold text before the article label, so everything before the first
				// "Artigo" is dropped. For example, "TÍTULO I\nArtigo 1.º" becomes "Artigo 1.º".
				if (curs.getString(0).startsWith("Artigo")) {
					artigo = curs.getString(0);
				} else {
					int start =curs.getString(0).indexOf("Artigo");
					int end = curs.getString(0).length();
					artigo = curs.getString(0).substring(start, end);
				}
				// A null note is sent as an empty string to the notes screen.
				if (curs.getString(4) != null) {
					notas = curs.getString(4);
				}
				Intent i = new Intent("com.fenbenix.android.ACTIVITYNOTAS");
				i.putExtra("art", artigo);
				i.putExtra("notas", notas);
				request_Code = 2;
				startActivityForResult(i, request_Code);
			}

		});

		btnInicio.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				inicioReset();// volta ao primeiro elemento da tabela
			}

		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				proxArt(); // Chama função para ir ao próximo artigo
			}
		});
		btnNext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
			}

		});

		btnAnt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				antArt(); // Chama função para ir ao artigo anterior
			}
		});
		// devolve um DBAdpater
		DBAdapter db = new DBAdapter(this);
		// abre a DB para ler ou escrever
		db.open();
		// curs is the only record set used for navigation, notes and the article list. It is
		// replaced by a search result or a reload, and it is read after db.close().
		curs = db.getAllArtigos(); // dá todos os dados da BD para o Cursor
		if (curs.moveToFirst()) {
			// se retorna true tem elementos e mostra o artigo
			DisplayArtigo(curs);// mostra o artigo 1
		}

		db.close();
		webViewTouch();		
	}

	// Carrega a lista dos artigos para um array de String
	public String[] carregaArtigos() {
		int i = 0;
		// devolve o numero de registos que existem na BD no cursor.
		int tam = curs.getCount();
		String[] artigos = new String[tam];
		if (curs.moveToFirst()) {
			// colocar o cursor na posicão do primeiro elemento
			do {
				String artigo;
				if (curs.getString(0).startsWith("Artigo")) {
					artigo = curs.getString(0);
				} else {
					int start =curs.getString(0).indexOf("Artigo");
					int end = curs.getString(0).length();
					artigo = curs.getString(0).substring(start, end);
				}
				String epigrafe = curs.getString(1);
				artigos[i] = artigo + "\n" + epigrafe;// cria um vector com os
														// artigos
				i++;

			}
			// enquanto o Cursor puder avançar faça
			while (curs.moveToNext());
		}
		return artigos;
	}

	public void listaArtigos() {
		int pos = curs.getPosition(); // posição atual
		Intent i = new Intent("com.fenbenix.android.ACTIVITYARTIGOS");
		i.putExtra("posi", pos);
		String[] listaArtigos = carregaArtigos();
		// Returns curs to the article that was showing before carregaArtigos walked through every
		// row.
		curs.moveToPosition(pos);
		// passar o vector 'listaArtigos' para a Intent com o nome "artigos"
		i.putExtra("artigos", listaArtigos);
		// coloca o requestCoder em 1 para detectar quando a Intent retorna.
		request_Code = 1;
		startActivityForResult(i, request_Code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// verificar o requestCoder devolvido pela janela que foi fechada
			// requestCode da lista é 1
			if ((requestCode == 1) && (resultCode == RESULT_OK)) {
				// recebe os dados passado pelo setOnclick da Lista
				String position = data.getDataString().toString();
				// The returned data string is the row index in curs, not a record id.
				int idx = Integer.parseInt(position);
				// dizer ao cursor para ir para a pagina "idx"
				curs.moveToPosition(idx);
				DisplayArtigo(curs);// mostrar o artigo "idx"
			}
			if ((requestCode == 2) && (resultCode == RESULT_OK)) {
				// Column 5 is the record id. After the reload the row is found as id minus 1, so
				// id 7 is shown from position 6. This depends on ids matching row order.
				Long l = curs.getLong(5);
				int pos = l.intValue();
				String nota = data.getDataString().toString();
				String nota2;
				// A note that is one character or less after trimming is stored as null, which
				// removes it.
				if (nota.trim().length() <= 1) {
					nota2 = null;
				} else {
					nota2 = nota;
				}
				DBAdapter db = new DBAdapter(this);
				db.open();
				db.updateRegisto(l, nota2);
				// Reloads every record, so any search result set is dropped. The search term is
				// cleared below so nothing stays highlighted.
				curs.close();
				curs = db.getAllArtigos();
				curs.moveToPosition(pos - 1);
				DisplayArtigo(curs);
				db.close();
				textoparapesquisa = "";

			}
			if ((requestCode == 3) && (resultCode == RESULT_OK)) {
				textoparapesquisa = data.getDataString().toString();
				// A blank search term shows all articles again instead of searching.
				if (textoparapesquisa.trim().length() >= 1) {
					execPesq();
				} else {
					inicioReset();
				}
			}
			// Any result other than RESULT_OK from the entry screen closes the app.
			if ((requestCode == 4)) {
				// correu a activiy de entrada
				if (resultCode == RESULT_OK) {
				} else {
					finish();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void inicioReset() {
		textoparapesquisa = "";
		DBAdapter db = new DBAdapter(this);
		db.open();
		curs.close();
		curs = db.getAllArtigos(); // dá todos os dados da BD para o Cursor
		if (curs.moveToFirst()) {
			// se retorna true tem elementos e mostra o artigo
			DisplayArtigo(curs);// mostra o artigo 1
		}
		db.close();

	}

	public void pesqArt(long i) {
		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor c = db.getArtigo(i);
		if (c.moveToFirst()) {
			DisplayArtigo(c);
		}
		c.close();
		db.close();
	}

	public void execPesq() {

		DBAdapter db = new DBAdapter(this);
		db.open();
		// The search result replaces curs, so next, previous and the article list then move only
		// within the matches.
		curs.close();
		curs = db.getPesquisa(textoparapesquisa);
		if (curs.moveToFirst())
		{
			int numReg = curs.getCount();
			
			DisplayArtigoPesq(curs); // passa o cursor com o artigo procurado
			
			Toast.makeText(this, "Existem "+numReg+" artigos na sua pesquisa", Toast.LENGTH_LONG)
			.show();
			
		}
		else {
			// When nothing matches, the full table is reloaded and the search term is cleared.
			inicioReset();
			Toast.makeText(this, "Não existem registos com essa pesquisa", Toast.LENGTH_LONG)
			.show();
		}
		
		db.close();
	}

	public void proxArt() {
		// The isLast and isFirst guards keep curs from leaving the valid rows. Past either end,
		// getString in DisplayArtigo could not read a row.
		if (!curs.isLast()) {
			if (curs.moveToNext()) {
				DisplayArtigo(curs);
			}
		}
	}

	public void antArt() {
		if (!curs.isFirst()) {

			if (curs.moveToPrevious()) {
				DisplayArtigo(curs);
			}
		}
	}

	public void CopyDB(InputStream inputStream, OutputStream outputStream)
			throws IOException {
		// ---- copy 1K bytes at a time ----
		byte[] buffer = new byte[1024];
		int length;
		// copia até atingir o fim do ficheiro
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}
		inputStream.close();
		outputStream.close();
	}

	// mostra o artigo

	public void DisplayArtigoPesq(Cursor c) {
		// Variaveis para a procura e substituição dos caracteres onde deve haver
		// mudança de linha. No texto Substitui-se por <BR> conforme está no
		// texto da CRP
		String regularExpression = "\n";
		String replacement = "<br>";
		String titulo = "Constituição da República Portuguesa";
		// obtem o contrôle Textview definindo a cor do fundo e cor do texto
		TextView txtCodigo = (TextView) findViewById(R.id.txtCodigo);
		txtCodigo.setBackgroundColor(Color.parseColor("#f2f2f2"));
		txtCodigo.setText(titulo);
		txtCodigo.setTextColor(Color.parseColor("#cc0000"));

		String art = c.getString(0);
		// Stored line breaks become <br> so the WebView keeps the paragraph layout.
		String art_final = art.replaceAll(regularExpression, replacement);
		String epigrafe = c.getString(1);
		String texto = c.getString(2);
		String texto_final = texto.replaceAll(regularExpression, replacement);
		// Bold markers in the stored text are shown as italic with a background span instead.
		String texto_final2 = texto_final.replaceAll("<b>",
				"<i><span style=\"background:#F2F2F2\">");
		String texto_final3 = texto_final2.replaceAll("</b>", "</span></i>");
		String intro_final = "";
		if (c.getString(3) != null) {
			String intro = c.getString(3);
			intro_final = intro.replace(regularExpression, replacement);
		}
		String notas = "";
		String notas_final = "";
		if (c.getString(4) != null) {
			notas = c.getString(4);
			notas_final = "<BR><BR><I><B>Notas:</B></I>" + notas;
		}

		String texto_intro_final, texto_final_artigo, texto_final_epigrafe, texto_final_texto;
		// When a search term is set, each part of the article goes through LowerCaseReplace with
		// that term before display.
		if (textoparapesquisa != "") {

			texto_intro_final = LowerCaseReplace.replace(intro_final,
					textoparapesquisa);
			texto_final_artigo = LowerCaseReplace.replace(art_final,
					textoparapesquisa);
			texto_final_epigrafe = LowerCaseReplace.replace(epigrafe,
					textoparapesquisa);
			texto_final_texto = LowerCaseReplace.replace(texto_final3,
					textoparapesquisa);
		} else {
			texto_intro_final = intro_final;
			texto_final_artigo = art_final;
			texto_final_epigrafe = epigrafe;
			texto_final_texto = texto_final3;
		}

		String html = "<body bgcolor = \"#f2f2f2\"><p><font color = \"#000000\">"
				+ texto_intro_final
				+ "<b><center>"
				+ texto_final_artigo
				+ "</center></b><b><center>"
				+ texto_final_epigrafe
				+ "</center></b><p align=\"justify\"> "
				+ texto_final_texto + "<i>" + notas_final + "</i></font></p></body";

		WebView webView = (WebView) findViewById(R.id.webViewTxt);
		webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}

	public void DisplayArtigo(Cursor c) {

		// Variaveis para a procura e substituição dos caracteres onde deve haver
		// mudança de linha. No texto Substitui-se por <BR> conforme está no
		// texto da CRP
		String regularExpression = "\n";
		String replacement = "<br>";
		String titulo = "Constituição da República Portuguesa";
		// obtem o contrôle Textview definindo a cor do fundo e cor do texto
		TextView txtCodigo = (TextView) findViewById(R.id.txtCodigo);
		txtCodigo.setBackgroundColor(Color.parseColor("#f2f2f2"));
		txtCodigo.setText(titulo);
		txtCodigo.setTextColor(Color.parseColor("#c60000"));

		String art = c.getString(0);
		String art_final = art.replaceAll(regularExpression, replacement);
		String epigrafe = c.getString(1);
		String texto = c.getString(2);
		String texto_final = texto.replaceAll(regularExpression, replacement);
		String texto_final2 = texto_final.replaceAll("<b>",
				"<i><span style=\"background:#F2F2F2\">");
		String texto_final3 = texto_final2.replaceAll("</b>", "</span></i>");
		String intro_final = "";
		if (c.getString(3) != null) {
			String intro = c.getString(3);
			intro_final = intro.replace(regularExpression, replacement);
		}
		String notas = "";
		String notas_final = "";
		if (c.getString(4) != null) {
			notas = c.getString(4);
			notas_final = "<BR><BR><I><B>Notas:</B></I>" + notas;
		}

		String texto_intro_final, texto_final_artigo, texto_final_epigrafe, texto_final_texto;
		// When a search term is set, each part of the article goes through LowerCaseReplace with
		// that term before display.
		if (textoparapesquisa != "") {

			texto_intro_final = LowerCaseReplace.replace(intro_final,
					textoparapesquisa);
			texto_final_artigo = LowerCaseReplace.replace(art_final,
					textoparapesquisa);
			texto_final_epigrafe = LowerCaseReplace.replace(epigrafe,
					textoparapesquisa);
			texto_final_texto = LowerCaseReplace.replace(texto_final3,
					textoparapesquisa);
		} else {
			texto_intro_final = intro_final;
			texto_final_artigo = art_final;
			texto_final_epigrafe = epigrafe;
			texto_final_texto = texto_final3;
		}

		String html = "<body bgcolor = \"#f2f2f2\"><p><font color = \"#000000\">"
				+ texto_intro_final
				+ "<b><center>"
				+ texto_final_artigo
				+ "</center></b><b><center>"
				+ texto_final_epigrafe
				+ "</center></b><p align=\"justify\"> "
				+ texto_final_texto + "<i>" + notas_final + "</i></font></p></body>";

		WebView webView = (WebView) findViewById(R.id.webViewTxt);
		webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}

	public void webViewTouch() {
		// recebe e muda de artigo quando o dedo simplesmente passa, não
		// activando o link
		WebView webView = (WebView) findViewById(R.id.webViewTxt);
		webView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A horizontal swipe longer than MIN_DISTANCE pixels changes the article.
				boolean retorno = true;
				synchronized (event) {
					try {
						event.wait(16);
					} catch (InterruptedException e) {
						return retorno;
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						initialX = event.getRawX();
					}

					if (event.getAction() == MotionEvent.ACTION_UP) {
						// For example, a finger going down at x=300 and up at x=150 gives deltaX
						// -150, which moves to the next article. Going from 150 to 300 gives +150,
						// which moves to the previous one.
						deltaX = event.getRawX() - initialX;
						if (Math.abs(deltaX) > MIN_DISTANCE) {
							if (deltaX > 0)// direita anterior
							{
								antArt();
							}
							if (deltaX < 0) {
								proxArt();
							}
						}
					}
					// Returning false lets the WebView still handle the touch, so scrolling and
					// links keep working.
					return false;
				}// event
			}
		});
	}

	public void mensagemdireita() {
	}

	public void mensagemesquerda() {
		Toast.makeText(this, "Mover esquerda", Toast.LENGTH_LONG).show();
	}

	/**
	 * Only "btnNext" and "btnPrev" change the arrow images. Any other value leaves them as they
	 * are.
	 */
	public void setBotoes(String botao) {
		ImageButton btnNext = (ImageButton) findViewById(R.id.ImageButtonProx);
		ImageButton btnPrev = (ImageButton) findViewById(R.id.ImageButtonAnt);
		if (botao.contentEquals("btnNext")) {
			btnNext.setImageResource(R.drawable.seta_dir_press);
			btnPrev.setImageResource(R.drawable.seta_esq);
		} else if (botao.contentEquals("btnPrev")) {
			btnNext.setImageResource(R.drawable.seta_dir);
			btnPrev.setImageResource(R.drawable.seta_esq_press);
		}
	}

	// corre quando a BD djconst já existe na directoria "databases":
	// passa as notas para a BD nova
	public void actualizaDados() {
		DBAdapter db = new DBAdapter(this);
		DBAdapterNew dbNew = new DBAdapterNew(this);
		db.open();
		// Column 0 holds the note text and column 1 the record id, as read below.
		Cursor cursnotas = db.getNotas();
		int tamanho = cursnotas.getCount();
		String notas;
		Long id;
		// verificar se tem registos no cursor
		if (tamanho > 0) {
			dbNew.open();
			// A fresh cursor starts before the first row, so moveToNext also visits the first row.
			while (cursnotas.moveToNext()) {
				id = cursnotas.getLong(1);
				notas = cursnotas.getString(0);
				// chama a função updateNotas
				dbNew.updateNotas(id, notas);
			}
			dbNew.close();
		}
		cursnotas.close();
		db.close();
		renomeiaBases();
	}

	// funçãoo que renomeia as bases de dados
	public void renomeiaBases() {
		String delPath = getApplicationInfo().dataDir + "/databases/djconst";
		String oldPath = getApplicationInfo().dataDir
				+ "/databases/djconstold";
		File file = new File(delPath);
		File fileOld = new File(oldPath);
		// verifica se o ficheio existe e em caso afirmativo
		// renomeia a base actual para antiga
		if (file.exists()) {
			file.renameTo(fileOld);
		}
		// cria o path para o novo ficheiro
		String novoPath = getApplicationInfo().dataDir
				+ "/databases/djconstnovo";
		File fileNovo = new File(novoPath);
		// verifica se o novo ficheiro existe e renomeia-o com o nome velho
		if (fileNovo.exists()) {
			fileNovo.renameTo(file);
		}

		// Apaga a BD velha
		if (fileOld.exists()) {
			fileOld.delete();
		}
	}
}

/*
 * Hosts one game round: a GameView at the bottom of a FrameLayout, with a character chooser, a
 * game-over panel, a loading panel and an ad banner stacked above it. The game calls back into
 * this activity. It calls setMaxProgressBar and nextProgressBar to drive the loading bar. It calls
 * fim when the round ends. The choice of JOE hides the chooser, sets up the character and unpauses
 * the game. The best score is kept by Java serialization in a private file that MenuActivity also
 * reads and creates.
 */
package br.com.ixveno.zombiepuzzlefree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.com.ixveno.zombiepuzzlefree.motor.GameView;
import br.com.ixveno.zombiepuzzlefree.uteis.BestPontos;
import br.com.ixveno.zombiepuzzlefree.uteis.ThreadToast;
import br.com.ixveno.zombiepuzzlefree.uteis.TiposHomens;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

public class MainActivity extends Activity {

	private GameView game;
	private RelativeLayout gameover;
	private RelativeLayout load, chooserPlay;
	private FrameLayout frame;
	/**
	 * Same private file name MenuActivity uses, so both screens share one best-score record.
	 */
	private String fileName = "rg.ser";
	private ProgressBar barra;
	private AdView adView;
	private LinearLayout LL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Both extras are read unguarded, so every caller must put "audio" and "modo" in the
		// intent, as MenuActivity and the play button below do.
		boolean audio= getIntent().getExtras().getBoolean("audio");
		int modo= getIntent().getExtras().getInt("modo");
		
		frame=new FrameLayout(this);
		
		game=new GameView(getApplicationContext(),this,audio,modo);
		gameover=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.gameover, null);
		gameover.setVisibility(View.GONE);
		
		load=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.esperando, null);
		barra=(ProgressBar)load.findViewById(R.id.progressBar1);
		barra.setProgress(0);
		
		chooserPlay=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.choose_homem, null);
		
		// FrameLayout draws later children on top: the loading panel covers the chooser until
		// nextProgressBar hides it, and the ad layout added afterwards sits above everything.
		frame.addView(game);
		frame.addView(chooserPlay);
		frame.addView(gameover);
		frame.addView(load);
		
		//Inicia o banner do Admob
		
		adView= new AdView(this);		
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		LL= new LinearLayout(this);
		LL.setOrientation(LinearLayout.VERTICAL);		
		LL.addView(adView);
		frame.addView(LL);		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		//Fim banner		
		
		setContentView(frame);
		// findViewById only finds these buttons after setContentView, and it reaches them because
		// the inflated overlays are children of frame.
		ImageButton btnExit = (ImageButton)findViewById(R.id.btnGVExit);			
		btnExit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
		ImageButton btnPlay = (ImageButton)findViewById(R.id.btGVPlay);				
		btnPlay.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Restarts the round as a fresh instance of this activity in mode 1, carrying over
				// the game's current audio setting, and finishes the old one.
				Intent intent = new Intent(MainActivity.this,MainActivity.class);
				boolean audio= game.isAudio();
				intent.putExtra("audio", audio);
				intent.putExtra("modo", 1);
				startActivity(intent);
				finish();
			}
		});
		
		ImageButton btnJoe = (ImageButton)findViewById(R.id.btnJoe);
		ImageButton btnJuan = (ImageButton)findViewById(R.id.btnJuan);
		ImageButton btnAbi = (ImageButton)findViewById(R.id.btnAbi);
		
		btnJoe.setOnClickListener(new BotaoHomem());
		btnJuan.setOnClickListener(new BotaoHomem());
		btnAbi.setOnClickListener(new BotaoHomem());		
		
	}
	
	/**
	 * One listener class serves all three character buttons and branches on the clicked view's id.
	 */
	private class BotaoHomem implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Clicks are ignored until the game thread reports it is initialised.
			if(game.isInicializadoThread()){
				String falas_generica;
				// Index 0 of falas_chooser is used for Portuguese locales and index 1 for any
				// other language.
				if(Locale.getDefault().getLanguage().equalsIgnoreCase("pt")){falas_generica=MainActivity.this.getResources().getStringArray(R.array.falas_chooser)[0];}
				else{falas_generica=MainActivity.this.getResources().getStringArray(R.array.falas_chooser)[1];}
				switch(v.getId()){
				case R.id.btnJoe:
						game.setTipoHomem(TiposHomens.JOE);
						MainActivity.this.chooserPlay.setVisibility(View.GONE);
						// The chooser is hidden before the game is configured and unpaused, so the
						// game appears with the settings of the chosen character.
						MainActivity.this.game.inicializaConfiguracoesPorPersonagem();
						MainActivity.this.game.setPause(false);
						// The banner is destroyed and its container hidden once play starts, so
						// the ad no longer covers the game.
						adView.destroy();	
						LL.setVisibility(View.GONE);
					break;
					case R.id.btnJuan:
						runOnUiThread(new ThreadToast(getApplicationContext(), falas_generica, Toast.LENGTH_SHORT));
					break;
					case R.id.btnAbi:	
						runOnUiThread(new ThreadToast(getApplicationContext(), falas_generica, Toast.LENGTH_SHORT));
					break;					
				}				
			}
		}		
	}	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the game loop before the activity finishes.
		game.setRodando(false);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The panel change goes through runOnUiThread, so this method can be called from a thread that
	 * is not the UI thread.
	 */
	public void fim(){
		runOnUiThread(new Runnable() {				
			@Override
			public void run() {
				gameover.setVisibility(View.VISIBLE);			
			}
		});
		
		int pontos= game.getPontos();
		// A record is written only if the score is positive, the file exists, it deserialises, and
		// the stored score is strictly lower: stored 120 and score 150 writes 150, while score 120
		// leaves the file unchanged.
		if(pontos>0){
			if(existeArquivoRecord()){
				BestPontos mp=recuperaArquivoRecord();
				if(mp!=null && mp.getPontos()<pontos){
					creaArquivoRecord(new BestPontos(pontos));				 			   
				}
			}
		}
	}
	
	//Metodos mp salvar
	   private boolean creaArquivoRecord(BestPontos mp){
       	// Serialises mp into the private file, replacing any earlier contents, and returns false
       	// if an IOException occurs.
       	boolean sucesso=false;
    	FileOutputStream fos;
			try {
				fos = getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);
				ObjectOutputStream oos;
	    		oos = new ObjectOutputStream(fos);
	    		oos.writeObject(mp);
	    		oos.flush();
	    		oos.close();
	    		sucesso=true;
			} catch (IOException e) {
				e.printStackTrace();
			}    		
    		return sucesso;    	
       }
       
	   private boolean existeArquivoRecord(){
   		// Existence is tested by opening the file; the try-with-resources closes the stream right
   		// away.
   		boolean existe=false;
		try (FileInputStream fis= getApplicationContext().openFileInput(fileName)) {
			existe=true;
		} catch (FileNotFoundException e) {} catch (IOException e) {}    		    		
   		
   		return existe;    	
      }
       
	   private BestPontos recuperaArquivoRecord(){
      	// Returns null when the file cannot be read or deserialised, so callers must check for
      	// null.
      	BestPontos pontos=null;
     	
  		try (FileInputStream fis = getApplicationContext().openFileInput(fileName);
			ObjectInputStream ois= new ObjectInputStream(fis)) {
			
	      		try {
					pontos=(BestPontos)ois.readObject();
				} catch (ClassNotFoundException e) {				
				}
		} catch (IOException e) {
		} 				
      		
      		return pontos;    	
      }

	   public void nextProgressBar(int i){
		   // Only acts while the loading panel is visible; with max 10 and step 1, ten calls fill
		   // the bar and the eleventh hides the panel.
		   if(load.getVisibility()==View.VISIBLE){
			   if(barra.getProgress()>=barra.getMax()){
				   runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							load.setVisibility(View.GONE);						
						}
					});			   				   
			   }else{
				   barra.incrementProgressBy(i);
			   }
		   }		  
	   }
	   
	   /**
	    * Needs to be called before nextProgressBar so the bar's range matches the number of
	    * loading steps.
	    */
	   public void setMaxProgressBar(int max){
		   barra.setMax(max);
	   }
}

/*
 * Main menu: plays looping background music when sound is toggled on, shows the best score, and
 * starts MainActivity in mode 1 (play) or mode 0 (the how-to-play button). The best score comes
 * from the same serialised private file that MainActivity updates. The file is created with a
 * default BestPontos on the first run. onResume reloads the score, so a record set during a game
 * shows when the menu comes back. Music playback follows the audio flag across onPause and
 * onResume, and the player is released in onDestroy.
 */
package br.com.ixveno.zombiepuzzlefree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.ixveno.zombiepuzzlefree.uteis.BestPontos;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MenuActivity extends Activity {
	
	/**
	 * Music volume for both channels, taken from the current music stream level.
	 */
	private float volume;
	private MediaPlayer soundBackGround;
	private String fileName = "rg.ser";
	private BestPontos melhor_pontuacao;
	private boolean audio=false;
	private ImageButton btnAudio;
	private TextView labelBest;
	private TextView placar;
	private ImageView placa;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		AudioManager am= (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);					
		 float volumeAtual= am.getStreamVolume(AudioManager.STREAM_MUSIC);
		 float volumeMaximo= am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		 // The ratio of current to maximum stream volume is scaled by 0.3: a full stream (1.0)
		 // gives 0.3, and half volume gives 0.15.
		 volume=volumeAtual/volumeMaximo;
		 float porc_volume=(volume/100)*30;
		 volume=porc_volume;			
		
		FrameLayout frame= new FrameLayout(this);		
		RelativeLayout botoes=(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.z_menu, null);
		
		
		frame.addView(botoes);
		
		setContentView(frame);
		
		soundBackGround= MediaPlayer.create(getApplicationContext(), R.raw.musica);
		soundBackGround.setVolume(volume, volume);
		soundBackGround.setLooping(true);
		// audio is still false at this point, so the music first starts only from the sound
		// button.
		if(audio){soundBackGround.start();}
		String fontPath = "fonts/fear.ttf";
		placar = (TextView) findViewById(R.id.placar);		
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		placar.setTypeface(tf);
		placa = (ImageView) findViewById(R.id.placa);	
		labelBest = (TextView) findViewById(R.id.labelBest);
		btnAudio = (ImageButton)findViewById(R.id.btnSound);		
		btnAudio.setOnClickListener(new audioOnClick());
		ImageButton btnExit = (ImageButton)findViewById(R.id.btnExit);		
		btnExit.setOnClickListener(new exitOnClick());
		ImageButton btnPlay = (ImageButton)findViewById(R.id.btnGVExit);		
		btnPlay.setOnClickListener(new playOnClick());
		ImageButton btnHTP = (ImageButton)findViewById(R.id.btnHTP);		
		btnHTP.setOnClickListener(new htpOnClick());
		ImageButton btnTwitter= (ImageButton)findViewById(R.id.btnTwitter);		
		btnTwitter.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/example_studio"));
				startActivity(intent);
			}
		});
		
		// The score is shown only when it is above zero, so a default record leaves the board,
		// label and score hidden.
		if(existeArquivoRecord()){
			melhor_pontuacao= recuperaArquivoRecord();
			if(melhor_pontuacao!=null){
				String pontuacao= ""+melhor_pontuacao.getPontos();
					Integer valor= Integer.valueOf(pontuacao);
					if(valor>0){
						placar.setText(pontuacao);
						placa.setVisibility(View.VISIBLE);
						placar.setVisibility(View.VISIBLE);
						labelBest.setVisibility(View.VISIBLE);
					}
	
			}
		}else{
			// No file yet: write a default record so later reads and MainActivity's update have a
			// file to work with.
			melhor_pontuacao=new BestPontos();
			creaArquivoRecord(melhor_pontuacao);
		}				
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}	
	
	/**
	 * Mode 1 starts normal play, and the current audio flag is passed along.
	 */
	private class playOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent jogo= new Intent(MenuActivity.this,MainActivity.class);
			jogo.putExtra("audio", audio);
			jogo.putExtra("modo", 1);
			startActivity(jogo);
		}
		
	}
	
	/**
	 * Same as play, but in mode 0.
	 */
	private class htpOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent jogo= new Intent(MenuActivity.this,MainActivity.class);
			jogo.putExtra("audio", audio);
			jogo.putExtra("modo", 0);
			startActivity(jogo);
		}
		
	}
	
	private class exitOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
			
		}
		
	}
	
	/**
	 * Toggles the audio flag, swaps the button image and pauses or resumes the same MediaPlayer,
	 * which keeps its position.
	 */
	private class audioOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(btnAudio!=null){
				if(audio){
					audio=false;
					btnAudio.setBackgroundResource(R.drawable.a02);
					soundBackGround.pause();
				}else{
					audio=true;
					btnAudio.setBackgroundResource(R.drawable.a01);
					soundBackGround.start();
				}
			}
		}
		
	}
	
	//Metodos mp salvar
	   private boolean creaArquivoRecord(BestPontos mp){
       	// Serialises mp into the private file, replacing any earlier contents, and returns false
       	// on IOException.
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
   		// Opening the file is the existence test; a missing file lands in the
   		// FileNotFoundException branch.
   		boolean existe=false;
		try (FileInputStream fis= getApplicationContext().openFileInput(fileName)) {
			existe=true;
		} catch (FileNotFoundException e) {} catch (IOException e) {}    		    		
   		
   		return existe;    	
      }
       
	   private BestPontos recuperaArquivoRecord(){
      	// Any read or class error yields null.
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

  	@Override
  	protected void onPause() {
  		super.onPause();
  		// Pauses only when sound is on, matching the start in onResume.
  		if(audio){
  			soundBackGround.pause();	
  		}    		
  	}

  	@Override
  	protected void onDestroy() {
  		super.onDestroy();
  		// Frees the player; it is not used after the activity is destroyed.
  		soundBackGround.release();
  	}

  	@Override
  	protected void onResume() {
  		super.onResume();
  		if(audio){
  			soundBackGround.start();
  		} 
  		// Re-reads the record so a best score saved by MainActivity shows on return; a score that
  		// is not above zero does not hide views that are already visible.
  		if(existeArquivoRecord()){
			melhor_pontuacao= recuperaArquivoRecord();
			if(melhor_pontuacao!=null){
				String pontuacao= ""+melhor_pontuacao.getPontos();
					Integer valor= Integer.valueOf(pontuacao);
					if(valor>0){
						placar.setText(pontuacao);
						placa.setVisibility(View.VISIBLE);
						placar.setVisibility(View.VISIBLE);
						labelBest.setVisibility(View.VISIBLE);
					}
	
			}
		}
  	}

}

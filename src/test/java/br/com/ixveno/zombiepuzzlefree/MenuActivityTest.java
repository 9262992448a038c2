/*
 * Exercises MenuActivity as launched from the home screen: the best-score plate read from rg.ser,
 * the sound button and background music across pause and resume, and the buttons that start
 * MainActivity, open a web page or exit. gravaRecord and leRecord write and read that file as one
 * serialized BestPontos and are also used by MainActivityTest; fundo and musica reach into views
 * and the activity to see which drawable and MediaPlayer are in use.
 */
package br.com.ixveno.zombiepuzzlefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import br.com.ixveno.zombiepuzzlefree.uteis.BestPontos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/**
	 * Overwrites rg.ser in the app's private files with one serialized object, the same file the
	 * game's record is read from.
	 */
	static void gravaRecord(BestPontos record) throws Exception {
		FileOutputStream fos = RuntimeEnvironment.getApplication().openFileOutput("rg.ser", Context.MODE_PRIVATE);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(record);
		oos.close();
	}

	/**
	 * Reads the first object back; throws if the file is missing or does not hold a BestPontos.
	 */
	static int leRecord() throws Exception {
		ObjectInputStream ois = new ObjectInputStream(RuntimeEnvironment.getApplication().openFileInput("rg.ser"));
		return ((BestPontos) ois.readObject()).getPontos();
	}

	private static int fundo(View v) {
		// Resource id that Robolectric recorded as the source of the view's background drawable.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static MediaPlayer musica(MenuActivity menu) {
		return ReflectionHelpers.getField(menu, "soundBackGround");
	}

	private static void assertRecordOculto(MenuActivity menu) {
		assertEquals(View.GONE, menu.findViewById(R.id.placa).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.labelBest).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.placar).getVisibility());
	}

	@Test
	public void abreMenuSemRecordGravaZeroEEscondePlaca() throws Exception {
		MenuActivity menu = Anfitriao.lancaMenu().get();
		for (int id : new int[] { R.id.btnGVExit, R.id.btnHTP, R.id.btnExit, R.id.btnSound, R.id.btnTwitter }) {
			assertTrue(menu.findViewById(id).isShown());
		}
		// With no record file, opening the menu leaves a readable record of 0 in rg.ser.
		assertEquals(0, leRecord());
		assertRecordOculto(menu);
	}

	@Test
	public void abreMenuComRecordMostraPlacaEPontos() throws Exception {
		gravaRecord(new BestPontos(120));
		MenuActivity menu = Anfitriao.lancaMenu().get();
		TextView placar = menu.findViewById(R.id.placar);
		assertEquals("120", placar.getText().toString());
		assertNotNull(placar.getTypeface());
		assertTrue(placar.isShown());
		assertTrue(menu.findViewById(R.id.placa).isShown());
		assertTrue(menu.findViewById(R.id.labelBest).isShown());
	}

	@Test
	public void recordZeroNegativoOuIlegivelFicaOculto() throws Exception {
		// Zero, negative and bytes that are not a serialized object all hide the plate, each on a
		// fresh launch.
		gravaRecord(new BestPontos(0));
		assertRecordOculto(Anfitriao.lancaMenu().get());
		gravaRecord(new BestPontos(-5));
		assertRecordOculto(Anfitriao.lancaMenu().get());
		FileOutputStream fos = RuntimeEnvironment.getApplication().openFileOutput("rg.ser", Context.MODE_PRIVATE);
		fos.write("ilegivel".getBytes());
		fos.close();
		assertRecordOculto(Anfitriao.lancaMenu().get());
	}

	@Test
	public void botaoSomAlternaAudioFundoEMusica() {
		MenuActivity menu = Anfitriao.lancaMenu().get();
		View som = menu.findViewById(R.id.btnSound);
		MediaPlayer musica = musica(menu);
		// Sound starts off with drawable a02 and the music set to loop but stopped; each click
		// switches to a01 and playing, and back.
		assertEquals(R.drawable.a02, fundo(som));
		assertFalse(musica.isPlaying());
		assertTrue(musica.isLooping());

		som.performClick();
		assertEquals(R.drawable.a01, fundo(som));
		assertTrue(musica.isPlaying());

		som.performClick();
		assertEquals(R.drawable.a02, fundo(som));
		assertFalse(musica.isPlaying());
	}

	@Test
	public void playAbreJogoModoUmSemFecharMenu() {
		MenuActivity menu = Anfitriao.lancaMenu().get();
		// Play starts normal mode 1 with audio off, since sound was never turned on, and leaves
		// the menu open.
		menu.findViewById(R.id.btnGVExit).performClick();
		Intent jogo = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), jogo.getComponent().getClassName());
		assertEquals(1, jogo.getIntExtra("modo", -1));
		assertFalse(jogo.getBooleanExtra("audio", true));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void comoJogarAbreTutorialLevandoOAudio() {
		MenuActivity menu = Anfitriao.lancaMenu().get();
		// How to play opens mode 0 and carries the audio turned on just before.
		menu.findViewById(R.id.btnSound).performClick();
		menu.findViewById(R.id.btnHTP).performClick();
		Intent jogo = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), jogo.getComponent().getClassName());
		assertEquals(0, jogo.getIntExtra("modo", -1));
		assertTrue(jogo.getBooleanExtra("audio", false));
	}

	@Test
	public void twitterAbreEndereco() {
		MenuActivity menu = Anfitriao.lancaMenu().get();
		menu.findViewById(R.id.btnTwitter).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The button opens a web page with ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://twitter.com/example_studio"), intent.getData());
	}

	@Test
	public void exitFechaMenuESoltaAMusica() {
		ActivityController<MenuActivity> controle = Anfitriao.lancaMenu();
		MenuActivity menu = controle.get();
		menu.findViewById(R.id.btnExit).performClick();
		assertTrue(menu.isFinishing());
		// Exit only finishes; the music player reaches the END state once the activity goes
		// through pause, stop and destroy.
		controle.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(musica(menu)).getState());
	}

	@Test
	public void voltaAoMenuMostraNovoRecord() throws Exception {
		ActivityController<MenuActivity> controle = Anfitriao.lancaMenu();
		MenuActivity menu = controle.get();
		// The record is written after the menu opened, and a pause and resume is enough for the
		// plate to show 45.
		gravaRecord(new BestPontos(45));
		controle.pause().resume();
		TextView placar = menu.findViewById(R.id.placar);
		assertEquals("45", placar.getText().toString());
		assertTrue(placar.isShown());
	}

	@Test
	public void musicaSegueOCicloSoComAudioLigado() {
		ActivityController<MenuActivity> controle = Anfitriao.lancaMenu();
		MediaPlayer musica = musica(controle.get());
		// With audio off, resuming does not start the music; with audio on, pausing stops it and
		// resuming starts it again.
		controle.pause().resume();
		assertFalse(musica.isPlaying());

		controle.get().findViewById(R.id.btnSound).performClick();
		controle.pause();
		assertFalse(musica.isPlaying());
		controle.resume();
		assertTrue(musica.isPlaying());
	}

	@Test
	public void menuDeOpcoesInfla() {
		RoboMenu opcoes = new RoboMenu(RuntimeEnvironment.getApplication());
		// As in MainActivity, the options menu returns true with no items.
		assertTrue(Anfitriao.lancaMenu().get().onCreateOptionsMenu(opcoes));
		assertEquals(0, opcoes.size());
	}
}

/*
 * Checks MainActivity around the game: the loading screen, the character chooser and its banner,
 * game over and the saved record, the end buttons, back, surface loss and a long pause. Each test
 * opens the activity through Anfitriao, usually waits for loading with carregaJogo, and reads
 * private fields by reflection; encerra stops the GameView's loop afterwards. The record file
 * rg.ser is shared with MenuActivityTest through gravaRecord and leRecord.
 */
package br.com.ixveno.zombiepuzzlefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.ixveno.zombiepuzzlefree.corpos.Audio;
import br.com.ixveno.zombiepuzzlefree.corpos.Homem;
import br.com.ixveno.zombiepuzzlefree.corpos.Zumbi;
import br.com.ixveno.zombiepuzzlefree.motor.GameView;
import br.com.ixveno.zombiepuzzlefree.motor.ThreadPrincipal;
import br.com.ixveno.zombiepuzzlefree.uteis.BestPontos;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity jogo;

	@After
	public void encerra() {
		if (jogo != null) {
			((GameView) getField(jogo, "game")).setRodando(false);
		}
	}

	private GameView abreECarrega(boolean audio, int modo) throws InterruptedException {
		jogo = Anfitriao.abreJogo(audio, modo).get();
		return Anfitriao.carregaJogo(jogo);
	}

	/**
	 * Runs posted UI work first so the latest toast exists, then reads its textInfor view.
	 */
	static String textoDoToast() {
		ShadowLooper.idleMainLooper();
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textInfor)).getText().toString();
	}

	/**
	 * True when the two views' visible rectangles on screen intersect.
	 */
	private static boolean cobre(View banner, View outra) {
		Rect a = new Rect(), b = new Rect();
		banner.getGlobalVisibleRect(a);
		outra.getGlobalVisibleRect(b);
		return Rect.intersects(a, b);
	}

	/**
	 * Waits up to 5 seconds for the game thread to end, then runs what it posted to the main
	 * looper.
	 */
	private static void esperaFim(ThreadPrincipal t) throws InterruptedException {
		t.join(5000);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void carregandoEncheABarraEEscondeEspera() throws InterruptedException {
		jogo = Anfitriao.abreJogo(false, 1).get();
		View espera = getField(jogo, "load");
		assertTrue(espera.isShown());
		GameView game = Anfitriao.carregaJogo(jogo);
		ProgressBar barra = jogo.findViewById(R.id.progressBar1);
		// The bar counts 25 loading steps and must be full once loading ends.
		assertEquals(25, barra.getMax());
		assertEquals(25, barra.getProgress());
		assertEquals(View.GONE, espera.getVisibility());
		assertTrue(game.isInicializadoThread());
	}

	@Test
	public void escolherJoeComecaOJogoETiraOBanner() throws InterruptedException {
		jogo = Anfitriao.abreJogo(false, 1).get();
		View escolha = getField(jogo, "chooserPlay");
		View banner = getField(jogo, "LL");
		View anuncio = ((ViewGroup) banner).getChildAt(0);
		// Before loading, the ad must not cover the progress bar, and a tap on Joe leaves the
		// chooser up.
		assertFalse(cobre(anuncio, jogo.findViewById(R.id.progressBar1)));
		jogo.findViewById(R.id.btnJoe).performClick();
		assertTrue(escolha.isShown());

		GameView game = Anfitriao.carregaJogo(jogo);
		assertTrue(anuncio.isShown());
		assertFalse(cobre(anuncio, jogo.findViewById(R.id.btnJoe)));
		assertFalse(cobre(anuncio, jogo.findViewById(R.id.btnJuan)));
		assertFalse(cobre(anuncio, jogo.findViewById(R.id.btnAbi)));
		ThreadPrincipal t = Anfitriao.thread(game);
		// After loading the game waits paused until Joe is picked; then the chooser and the banner
		// are gone and inicializada2 is set.
		assertTrue(getField(t, "pausa"));
		jogo.findViewById(R.id.btnJoe).performClick();
		assertEquals(View.GONE, escolha.getVisibility());
		assertTrue(getField(t, "inicializada2"));
		assertFalse(getField(t, "pausa"));
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void juanEAbiSoMostramAvisoPorIdioma() throws InterruptedException {
		String[] falas = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.falas_chooser);
		GameView game = abreECarrega(false, 1);
		ThreadPrincipal t = Anfitriao.thread(game);
		View escolha = getField(jogo, "chooserPlay");
		// Locale.setDefault changes the whole JVM, so the old locale is restored in finally; Juan
		// under the default locale shows falas[1] and Abi under pt-BR shows falas[0].
		Locale antes = Locale.getDefault();
		try {
			jogo.findViewById(R.id.btnJuan).performClick();
			assertEquals(falas[1], textoDoToast());
			Locale.setDefault(new Locale("pt", "BR"));
			jogo.findViewById(R.id.btnAbi).performClick();
			assertEquals(falas[0], textoDoToast());
		} finally {
			Locale.setDefault(antes);
		}
		// Neither choice starts the game.
		assertTrue(escolha.isShown());
		assertTrue(getField(t, "pausa"));
	}

	@Test
	public void bannerFicaSobreOJogoAteEscolherJoe() throws InterruptedException {
		jogo = Anfitriao.abreJogo(false, 1).get();
		ViewGroup frame = (ViewGroup) ((View) getField(jogo, "game")).getParent();
		ViewGroup banner = getField(jogo, "LL");
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// A later child of the frame is drawn over the game view, so the banner sits on top.
		assertTrue(frame.indexOfChild(banner) > frame.indexOfChild((View) getField(jogo, "game")));
		assertTrue(banner.getChildAt(0).isShown());
		Anfitriao.carregaJogo(jogo);
		assertTrue(banner.getChildAt(0).isShown());
	}

	@Test
	public void zumbiQueAlcancaOHomemTerminaOJogo() throws Exception {
		MenuActivityTest.gravaRecord(new BestPontos(10));
		GameView game = abreECarrega(false, 1);
		jogo.findViewById(R.id.btnJoe).performClick();
		ThreadPrincipal t = Anfitriao.thread(game);
		Anfitriao.destroiSuperficie(game);
		Thread.sleep(100);
		// A record of 10 is saved first; a zombie added to the attack pool at the man's height,
		// heading to his x at speed 20, reaches him within 100 frames and ends the game.
		setField(t, "pontos", 35);
		Homem homem = getField(t, "homem");
		Zumbi z = new Zumbi(game, 11, 0, 5, getField(t, "zumbi_matriz"), t, 0);
		z.setPy(homem.getPy());
		z.setDestinoX(homem.getPx());
		z.setVelocidadeMovimentoX(20);
		ArrayList<Zumbi> ataque = getField(t, "zumbi_ataque_pool");
		ataque.add(z);
		for (int i = 0; i < 100 && t.isRodando(); i++) {
			t.atualiza();
		}
		esperaFim(t);
		// Game over shows the play-again button and saves the 35 points over the 10.
		assertTrue(jogo.findViewById(R.id.btGVPlay).isShown());
		assertEquals(35, MenuActivityTest.leRecord());
	}

	@Test
	public void fimSoGravaRecordMaiorNumArquivoExistente() throws Exception {
		GameView game = abreECarrega(false, 1);
		ThreadPrincipal t = Anfitriao.thread(game);
		File arquivo = RuntimeEnvironment.getApplication().getFileStreamPath("rg.ser");

		// With no rg.ser, fim creates none; with 60 saved, 50 and then an equal 60 both leave 60;
		// and 0 points leave even a record of -10 unchanged.
		setField(t, "pontos", 50);
		jogo.fim();
		assertFalse(arquivo.exists());

		MenuActivityTest.gravaRecord(new BestPontos(60));
		jogo.fim();
		assertEquals(60, MenuActivityTest.leRecord());

		setField(t, "pontos", 60);
		jogo.fim();
		assertEquals(60, MenuActivityTest.leRecord());

		MenuActivityTest.gravaRecord(new BestPontos(-10));
		setField(t, "pontos", 0);
		jogo.fim();
		assertEquals(-10, MenuActivityTest.leRecord());
	}

	@Test
	public void botoesDoFimSaemOuJogamDeNovo() throws InterruptedException {
		GameView game = abreECarrega(true, 0);
		// Play again from tutorial mode 0 starts normal mode 1, keeps audio on and closes the
		// current activity.
		jogo.findViewById(R.id.btGVPlay).performClick();
		Intent novo = shadowOf(jogo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), novo.getComponent().getClassName());
		assertEquals(1, novo.getIntExtra("modo", -1));
		assertTrue(novo.getBooleanExtra("audio", false));
		assertTrue(jogo.isFinishing());

		MainActivity outro = Anfitriao.abreJogo(false, 1).get();
		outro.findViewById(R.id.btnGVExit).performClick();
		assertTrue(outro.isFinishing());
	}

	@Test
	public void voltarParaAThreadEFecha() throws InterruptedException {
		GameView game = abreECarrega(false, 1);
		ThreadPrincipal t = Anfitriao.thread(game);
		// Back stops the thread, leaves its sound_pool null and finishes.
		jogo.onBackPressed();
		assertFalse(t.isRodando());
		assertNull(getField(t, "sound_pool"));
		assertTrue(jogo.isFinishing());
	}

	@Test
	public void superficieDestruidaPausaENovaSuperficieRetomaSemPerderOMudo() throws InterruptedException {
		GameView game = abreECarrega(true, 1);
		jogo.findViewById(R.id.btnJoe).performClick();
		ThreadPrincipal t = Anfitriao.thread(game);
		Homem homem = getField(t, "homem");
		Audio som = getField(t, "audio_sprite");
		// Tapping the sound sprite mutes a game opened with audio on.
		Anfitriao.toca(game, som.getPx() + 10, som.getPy() + 10);
		assertFalse(t.isAudio());

		// While the surface is gone the man's px must not change over 300 ms.
		Anfitriao.destroiSuperficie(game);
		Thread.sleep(100);
		int px = homem.getPx();
		Thread.sleep(300);
		assertEquals(px, homem.getPx());

		// A new surface resumes the same thread: the man moves left again and the mute survives.
		Anfitriao.criaSuperficie(game);
		Thread.sleep(300);
		assertTrue(homem.getPx() < px);
		assertTrue(t.isAlive());
		assertFalse(t.isAudio());
		assertEquals(1, som.getPosicao());
	}

	@Test
	public void pausaLongaFechaOJogo() throws InterruptedException {
		GameView game = abreECarrega(false, 1);
		ThreadPrincipal t = Anfitriao.thread(game);
		// With conta_pausa preset to 1975 the thread ends by itself within 5 seconds and the
		// activity finishes.
		setField(t, "conta_pausa", 1975);
		esperaFim(t);
		assertFalse(t.isRodando());
		assertTrue(jogo.isFinishing());
	}

	@Test
	public void menuDeOpcoesInfla() throws InterruptedException {
		jogo = Anfitriao.abreJogo(false, 1).get();
		RoboMenu opcoes = new RoboMenu(jogo);
		// The options menu reports success but holds no items.
		assertTrue(jogo.onCreateOptionsMenu(opcoes));
		assertEquals(0, opcoes.size());
	}
}

/*
 * Plays the tutorial mode as a user would, stepping the game thread one frame at a time with
 * atualiza and tapping where the tutorial hand points. Helpers read the thread's private fields by
 * reflection and collect toast texts in the order shown, so each wait can combine game state with
 * spoken lines. One test walks from the first step into normal play and checks the lines appear in
 * order; the other checks the Portuguese lines under a pt-BR default locale.
 */
package br.com.ixveno.zombiepuzzlefree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;
import android.widget.Toast;

import br.com.ixveno.zombiepuzzlefree.corpos.Box;
import br.com.ixveno.zombiepuzzlefree.corpos.HandTutorial;
import br.com.ixveno.zombiepuzzlefree.corpos.Homem;
import br.com.ixveno.zombiepuzzlefree.corpos.Zumbi;
import br.com.ixveno.zombiepuzzlefree.motor.GameView;
import br.com.ixveno.zombiepuzzlefree.motor.ThreadPrincipal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * "How to play" (modo 0) seguido como um usuario: cada passo e esperado avancando os quadros da
 * thread pausada, e os toques seguem a mao do tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	private GameView game;
	private ThreadPrincipal t;
	/**
	 * Offscreen canvas sized to the view; desenha draws into it so the hand's position is
	 * refreshed before it is read.
	 */
	private Canvas tela;

	@After
	public void encerra() {
		// Guards tests that failed before abre assigned the view.
		if (game != null) {
			game.setRodando(false);
		}
	}

	/**
	 * Waits up to 500 rounds of 10 ms for the first toast, clicks btnJoe, destroys the surface and
	 * idles the looper before frames are stepped by hand.
	 */
	private void abre() throws InterruptedException {
		MainActivity jogo = Anfitriao.abreJogo(false, 0).get();
		game = Anfitriao.carregaJogo(jogo);
		t = Anfitriao.thread(game);
		for (int i = 0; i < 500 && falas().isEmpty(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		jogo.findViewById(R.id.btnJoe).performClick();
		Anfitriao.destroiSuperficie(game);
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		tela = new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888));
	}

	/**
	 * Reads the text of each toast's textInfor view, keeping display order.
	 */
	private static List<String> falas() {
		List<String> falas = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			falas.add(((TextView) toast.getView().findViewById(R.id.textInfor)).getText().toString());
		}
		return falas;
	}

	/**
	 * Runs at most 2000 frames; the final assert fails the test if the condition never held.
	 */
	private void ate(BooleanSupplier condicao) {
		for (int i = 0; i < 2000 && !condicao.getAsBoolean(); i++) {
			t.atualiza();
		}
		assertTrue(condicao.getAsBoolean());
	}

	/**
	 * True once the zumbi_temp list is empty.
	 */
	private boolean chegaram() {
		return ((ArrayList<?>) getField(t, "zumbi_temp")).isEmpty();
	}

	private void toca(Zumbi z) {
		// Taps the zombie's horizontal center, 20 px above its bottom: px 100, w 60, py 200, h 80
		// gives (130, 260).
		Anfitriao.toca(game, z.getPx() + z.getW() / 2, z.getPy() + z.getH() - 20);
	}

	/**
	 * Toca onde a mao aponta e depois onde ela passa a apontar, como pede o passo.
	 */
	private void segueAMao() {
		HandTutorial mao = getField(t, "handTutorial");
		// Drawing first places the hand for the current step.
		t.desenha(tela);
		assertTrue(mao.isVisivel());
		Zumbi chave = getField(t, "zumbi_chave_tutorial");
		Zumbi troca = getField(t, "zumbi_chave_troca");
		assertEquals(chave.getPx() + chave.getW() / 2, mao.getPx());
		toca(chave);
		t.desenha(tela);
		// After the first tap the hand moves to the swap target.
		assertEquals(troca.getPx() + troca.getW() / 2, mao.getPx());
		toca(troca);
	}

	/**
	 * Scans rows from index 0 and returns the first non-null zombie, or null if none.
	 */
	private Zumbi algumDoTopo() {
		Zumbi[][] matriz = getField(t, "zumbi_matriz");
		for (int y = 0; y < matriz.length; y++) {
			for (Zumbi z : matriz[y]) {
				if (z != null) {
					return z;
				}
			}
		}
		return null;
	}

	@Test
	public void tutorialLevaDoPrimeiroPassoAoJogoNormal() throws InterruptedException {
		Resources r = RuntimeEnvironment.getApplication().getResources();
		String[] geral = r.getStringArray(R.array.falas_tutorial_EN);
		String[] joe = r.getStringArray(R.array.falas_tutorial_JOE_EN);
		abre();
		Homem homem = getField(t, "homem");

		// The tutorial waits until the man is in place, every zombie has arrived and the third
		// general line is shown.
		ate(() -> homem.isPosicionado() && chegaram() && falas().contains(geral[2]));
		assertEquals(3, ((ArrayList<?>) getField(t, "zumbi_rect_tutorial_pool")).size());
		segueAMao();
		ate(() -> getField(t, "passo_2"));

		ate(() -> (int) getField(t, "passo") == 2 && chegaram());
		segueAMao();
		ate(() -> getField(t, "passo_3"));

		ate(() -> (int) getField(t, "passo") == 5 && chegaram());
		segueAMao();
		ate(() -> (int) getField(t, "passo") == 6);

		ate(() -> falas().contains(geral[5]));
		// A tap near the top middle, at y 5, arms the man.
		Anfitriao.toca(game, game.getWidth() / 2, 5);
		assertTrue(t.isArmado());
		ate(() -> falas().contains(joe[0]));
		// Ten taps on the topmost zombies spend the whole magazine.
		for (int i = 0; i < 10; i++) {
			toca(algumDoTopo());
		}
		assertEquals(0, (int) getField(t, "quantidade_bala"));

		ate(() -> falas().contains(joe[1]) && !((ArrayList<?>) getField(t, "box_pool")).isEmpty());
		Box caixa = ((ArrayList<Box>) getField(t, "box_pool")).get(0);
		ate(() -> !caixa.isCaindo());
		// Taps 5 px below the box's top only after it stops falling.
		Anfitriao.toca(game, caixa.getPx() + caixa.getW() / 2, caixa.getPy() + 5);
		ate(() -> falas().contains(geral[6]));

		// Normal play begins in mode 1 with zero points, ten bullets and a respawn time other than
		// 99.
		assertEquals(1, (int) getField(t, "modo"));
		assertEquals(0, t.getPontos());
		assertEquals(10, (int) getField(t, "quantidade_bala"));
		assertNotEquals(99, (int) getField(t, "tempo_respaw_zumbi"));
		ate(() -> ((ArrayList<?>) getField(t, "zumbi_temp")).size() == 5);

		List<String> esperadas = new ArrayList<String>();
		// All general lines but the last, then both Joe lines, then geral[6].
		for (int i = 0; i < geral.length - 1; i++) {
			esperadas.add(geral[i]);
		}
		esperadas.add(joe[0]);
		esperadas.add(joe[1]);
		esperadas.add(geral[6]);
		List<String> mostradas = falas();
		int achadas = 0;
		// Greedy subsequence match: other toasts may sit between, but the expected lines must
		// appear in this order.
		for (String fala : mostradas) {
			if (achadas < esperadas.size() && fala.equals(esperadas.get(achadas))) {
				achadas++;
			}
		}
		assertEquals(mostradas.toString(), esperadas.size(), achadas);
	}

	@Test
	public void emPortuguesMostraAsFalasPT() throws InterruptedException {
		// The previous locale is restored in finally so later tests keep it.
		Locale antes = Locale.getDefault();
		Locale.setDefault(new Locale("pt", "BR"));
		try {
			Resources r = RuntimeEnvironment.getApplication().getResources();
			abre();
			String[] geral = r.getStringArray(R.array.falas_tutorial_PT);
			assertEquals(geral[0], falas().get(0));
			assertEquals(geral[1], falas().get(1));
			// The thread holds the Portuguese Joe lines as its step-specific speech.
			assertArrayEquals(r.getStringArray(R.array.falas_tutorial_JOE_PT), (String[]) getField(t, "falas_tutorial_especifica"));
		} finally {
			Locale.setDefault(antes);
		}
	}
}

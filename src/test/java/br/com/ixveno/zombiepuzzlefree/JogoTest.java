/*
 * Runs the normal mode (modo 1) of the game one frame at a time against the real game objects,
 * reading and writing ThreadPrincipal's private fields through Robolectric reflection. Each test
 * calls prepara first: it opens MainActivity, picks Joe and destroys the surface so the game
 * thread pauses, and from then on only passa and atualiza on the test thread advance the game.
 * monta lays out a grid in zumbi_matriz, toca taps the GameView as a finger would, and the
 * assertions read the matrix back through z and linha.
 */
package br.com.ixveno.zombiepuzzlefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import br.com.ixveno.zombiepuzzlefree.corpos.Audio;
import br.com.ixveno.zombiepuzzlefree.corpos.Barra;
import br.com.ixveno.zombiepuzzlefree.corpos.Box;
import br.com.ixveno.zombiepuzzlefree.corpos.Corpo;
import br.com.ixveno.zombiepuzzlefree.corpos.CorpoMorto;
import br.com.ixveno.zombiepuzzlefree.corpos.Homem;
import br.com.ixveno.zombiepuzzlefree.corpos.Paraqueda;
import br.com.ixveno.zombiepuzzlefree.corpos.Pontos;
import br.com.ixveno.zombiepuzzlefree.corpos.Sangue;
import br.com.ixveno.zombiepuzzlefree.corpos.Smoke;
import br.com.ixveno.zombiepuzzlefree.corpos.Zumbi;
import br.com.ixveno.zombiepuzzlefree.corpos.ZumbiEasterEggs;
import br.com.ixveno.zombiepuzzlefree.motor.GameView;
import br.com.ixveno.zombiepuzzlefree.motor.ThreadPrincipal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * O jogo normal (modo 1) depois de escolher o Joe. A thread do jogo fica pausada (superficie
 * destruida) e o teste avanca os quadros com atualiza, tocando o GameView como um usuario.
 */
@RunWith(RobolectricTestRunner.class)
public class JogoTest {

	/**
	 * prepara sets all of these and every helper shares them; matriz and homem are the live
	 * objects inside t, so a change made through them reaches the game.
	 */
	private MainActivity jogo;
	private GameView game;
	private ThreadPrincipal t;
	private Zumbi[][] matriz;
	private Homem homem;

	/**
	 * Clears the GameView's running flag after each test, when prepara got far enough to create
	 * it.
	 */
	@After
	public void encerra() {
		if (game != null) {
			game.setRodando(false);
		}
	}

	/**
	 * Abre o jogo, escolhe o Joe e pausa a thread; com limpa, tira a primeira fileira e leva o
	 * homem ao topo.
	 */
	private void prepara(boolean limpa) throws InterruptedException {
		jogo = Anfitriao.abreJogo(false, 1).get();
		game = Anfitriao.carregaJogo(jogo);
		jogo.findViewById(R.id.btnJoe).performClick();
		// Destroying the surface pauses the game thread; the sleep gives it time to stop before
		// the test starts calling atualiza itself.
		Anfitriao.destroiSuperficie(game);
		Thread.sleep(100);
		t = Anfitriao.thread(game);
		matriz = getField(t, "zumbi_matriz");
		homem = getField(t, "homem");
		// Clearing the pending arrivals in zumbi_temp and waiting up to 400 frames for the man to
		// reach his place leaves a quiet board, and zeroing conta_tempo_respaw_zumbi restarts the
		// count toward the next row.
		if (limpa) {
			((ArrayList<?>) getField(t, "zumbi_temp")).clear();
			for (int i = 0; i < 400 && !homem.isPosicionado(); i++) {
				t.atualiza();
			}
			setField(t, "conta_tempo_respaw_zumbi", 0);
		}
	}

	/**
	 * Advances exactly quadros frames; zero does nothing.
	 */
	private void passa(int quadros) {
		for (int i = 0; i < quadros; i++) {
			t.atualiza();
		}
	}

	/**
	 * Monta a grade de baixo para cima: cada linha e uma fileira da matriz (a ultima e a de baixo),
	 * com '1' a '5' para os tipos 11 a 15 e '.' para vazio. Os zumbis assentam num quadro.
	 */
	private void monta(String... linhas) {
		// Every cell is emptied first, so zombies from an earlier grid or from the game never mix
		// with the new one.
		for (Zumbi[] linha : matriz) {
			Arrays.fill(linha, null);
		}
		for (int i = 0; i < linhas.length; i++) {
			// Rows line up at the bottom: with row 5 as the bottom, as these tests use it,
			// monta("21...", "11213") puts "21..." at y 4 and "11213" at y 5, and '3' becomes type
			// 13.
			int y = matriz.length - linhas.length + i;
			for (int x = 0; x < 5; x++) {
				char c = linhas[i].charAt(x);
				if (c != '.') {
					Zumbi z = new Zumbi(game, 10 + (c - '0'), x, y, matriz, t, 0);
					// Fixed speeds make each frame move the same in every test, and starting at
					// the destination column with fixouX(true) keeps the zombie from sliding in
					// from elsewhere.
					z.setVelocidadeMovimentoQueda(5);
					z.setVelocidadeMovimentoY(2);
					z.setVelocidadeMovimentoX(4);
					z.setPx(z.getDestinoX());
					z.fixouX(true);
					matriz[y][x] = z;
				}
			}
		}
		passa(1);
	}

	private Zumbi z(int x, int y) {
		return matriz[y][x];
	}

	private String linha(int y) {
		StringBuilder s = new StringBuilder();
		for (Zumbi z : matriz[y]) {
			// Reverses monta's encoding: type 13 gives '3' and an empty cell gives '.'.
			s.append(z == null ? '.' : (char) ('0' + z.getTipo() - 10));
		}
		return s.toString();
	}

	private void toca(Zumbi z) {
		// Taps the zombie's horizontal centre, 20 pixels above its bottom edge.
		Anfitriao.toca(game, z.getPx() + z.getW() / 2, z.getPy() + z.getH() - 20);
	}

	private Zumbi selecionado() {
		return getField(t, "zumbi_selecionado");
	}

	private int balas() {
		return getField(t, "quantidade_bala");
	}

	@Test
	public void aberturaSobeOHomemETrazFileirasDeZumbis() throws InterruptedException {
		prepara(false);
		Barra barra = getField(t, "barra");
		int quadros = 0;
		// Every loop in this test shares the quadros cap, so a stuck game fails the assertions
		// instead of hanging.
		while (!homem.isPosicionado() && quadros++ < 400) {
			t.atualiza();
		}
		assertTrue(homem.isPosicionado());
		assertEquals((int) getField(t, "limite_pos_h_man"), homem.getPx());
		assertEquals((int) getField(t, "limite_altura_barra"), barra.getPy());
		assertSame(getField(t, "ima"), homem.getMao());

		// Steps until the bottom row has no empty cell, then checks that each zombie there is one
		// of types 11 to 15 and is fixed in x.
		while (linha(matriz.length - 1).contains(".") && quadros++ < 800) {
			t.atualiza();
		}
		for (Zumbi z : matriz[matriz.length - 1]) {
			assertTrue(z.getTipo() >= 11 && z.getTipo() <= 15);
			assertTrue(z.isFixoX());
		}

		ArrayList<?> chegando = getField(t, "zumbi_temp");
		// A row arriving shows as zumbi_temp growing by exactly five in one frame; entre is reset
		// at the first arrival and counts frames up to the second.
		int anterior = chegando.size(), chegadas = 0, entre = 0;
		while (chegadas < 2 && quadros++ < 1500) {
			t.atualiza();
			entre++;
			if (chegando.size() == anterior + 5) {
				chegadas++;
				entre = chegadas == 1 ? 0 : entre;
			}
			anterior = chegando.size();
		}
		// 298 frames between two arrivals, one more than the 297 that the next test expects
		// tempo_respaw_zumbi to hold in the first minute.
		assertEquals(298, entre);
	}

	@Test
	public void intervaloDasFileirasCaiNosMinutosUmAQuatro() throws InterruptedException {
		prepara(true);
		Canvas tela = new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888));
		int[] esperado = { 297, 231, 198, 165, 132 };
		for (int minuto = 0; minuto < esperado.length; minuto++) {
			// tempo_inicial moves back minuto minutes plus one second, so desenha sees elapsed
			// time just past each whole minute; the expected interval drops from 297 to 132 after
			// four minutes.
			setField(t, "tempo_inicial", System.currentTimeMillis() - minuto * 60000L - 1000);
			t.desenha(tela);
			assertEquals(esperado[minuto], (int) getField(t, "tempo_respaw_zumbi"));
		}
	}

	@Test
	public void toquesSelecionamETrocamVizinhos() throws InterruptedException {
		prepara(true);
		monta("11213");
		// In "11213", a is the '2' at x 2, b the '1' at x 3 and c the '3' at x 4.
		Zumbi a = z(2, 5), b = z(3, 5), c = z(4, 5);
		toca(a);
		assertSame(a, selecionado());
		toca(a);
		assertNull(selecionado());

		// c is not next to a, so tapping it moves the selection instead of swapping.
		toca(a);
		toca(c);
		assertSame(c, selecionado());
		// b is next to c, but swapping them would give "11231" with no line of three, so the row
		// stays and b becomes the selection.
		toca(b);
		assertSame(b, selecionado());
		assertEquals("11213", linha(5));

		// Swapping b and a gives "11123", three 1s in a row, so this swap is kept; no frame runs
		// before the check, so the line is still there.
		toca(a);
		assertEquals("11123", linha(5));
		assertSame(b, z(2, 5));
		assertEquals(a.getDestinoX(), z(3, 5).getDestinoX());
	}

	@Test
	public void trocaValeQuandoQualquerUmFazLinhaEmCadaDirecao() throws InterruptedException {
		prepara(true);
		// {grade..., x1, y1, x2, y2}: toca (x1,y1) e depois (x2,y2); a troca deve acontecer. Dois
		// iguais a esquerda ja estao em toquesSelecionamETrocamVizinhos.
		String[][] grades = {
				{ "11213", "2", "5", "3", "5" }, // o segundo faz a linha
				{ "31211", "1", "5", "2", "5" }, // dois a direita
				{ "1....", "1....", "21...", "1", "5", "0", "5" }, // dois acima
				{ "21...", "13...", "14...", "1", "3", "0", "3" }, // dois abaixo
				{ "1....", "21...", "13...", "1", "4", "0", "4" }, // um acima e um abaixo
				{ ".1...", "12134", "1", "4", "1", "5" }, // um de cada lado
		};
		for (String[] g : grades) {
			// The last four strings are the two tap coordinates and the rest is the grid, so n is
			// the number of rows.
			int n = g.length - 4;
			String[] linhas = Arrays.copyOf(g, n);
			monta(linhas);
			Zumbi z1 = z(Integer.parseInt(g[n]), Integer.parseInt(g[n + 1]));
			Zumbi z2 = z(Integer.parseInt(g[n + 2]), Integer.parseInt(g[n + 3]));
			toca(z1);
			toca(z2);
			// After a kept swap the two zombies have traded cells; the joined grid is the failure
			// message.
			assertSame(String.join("/", linhas), z2, z(Integer.parseInt(g[n]), Integer.parseInt(g[n + 1])));
			assertSame(z1, z(Integer.parseInt(g[n + 2]), Integer.parseInt(g[n + 3])));
			// Selection and trava_analisa are reset by hand so each grid starts free of what the
			// previous swap left.
			setField(t, "zumbi_selecionado", null);
			setField(t, "trava_analisa", false);
		}
	}

	@Test
	public void linhasDeTresOuMaisSomemComPontosFumacaEQueda() throws InterruptedException {
		prepara(true);
		// Rows "21..." at y 4 and "11213" at y 5; tapping the '1' at x 3 and then the '2' at x 2
		// gives "11123", and the three 1s at x 0 to 2 are cleared.
		monta("21...", "11213");
		Zumbi acima = z(1, 4);
		toca(z(3, 5));
		toca(z(2, 5));
		passa(20);
		// After 20 frames the '2' and the '1' above fall into x 0 and x 1, x 2 stays empty, and
		// the three cleared zombies give 15 points and three visible score labels.
		assertEquals("21.23", linha(5));
		assertSame(acima, z(1, 5));
		assertEquals(15, t.getPontos());
		int fumacas = 0;
		for (Smoke s : (ArrayList<Smoke>) getField(t, "smoke_pool")) {
			fumacas += s.isVisivel() ? 1 : 0;
		}
		assertTrue(fumacas > 0);
		int rotulos = 0;
		for (Pontos p : (ArrayList<Pontos>) getField(t, "pontos_pool")) {
			rotulos += p.isVisivel() ? 1 : 0;
		}
		assertEquals(3, rotulos);
	}

	@Test
	public void analisaVetorLimpaSequenciasDeTresQuatroECinco() throws InterruptedException {
		prepara(true);
		// {grade..., pontos}; o ultimo caso cruza uma linha e uma coluna no mesmo zumbi
		String[][] casos = {
				{ "11123", "15" },
				{ "21111", "20" },
				{ "33333", "25" },
				{ "1....", "1....", "1....", "2....", "15" },
				{ "4....", "4....", "4....", "4....", "20" },
				{ "5....", "5....", "5....", "5....", "5....", "25" },
				{ "1....", "1....", "11123", "25" },
		};
		for (String[] c : casos) {
			// Points are zeroed per case so each total counts only its own grid: 5 per zombie
			// cleared, so three give 15, four 20 and five 25.
			setField(t, "pontos", 0);
			monta(Arrays.copyOf(c, c.length - 1));
			passa(40);
			// In the last case the zombie at x 0 of the bottom row belongs to both the column and
			// the row, so five distinct zombies score 25, not 30.
			assertEquals(String.join("/", c), Integer.parseInt(c[c.length - 1]), t.getPontos());
		}
	}

	@Test
	public void zumbiQueChegaEmColunaCheiaEmpurraEOPrimeiroVaiParaABarra() throws InterruptedException {
		prepara(true);
		// Column 0 holds five zombies from y 1 to y 5, with the top one at y 1.
		monta("1....", "2....", "1....", "2....", "1....");
		Zumbi topo = z(0, 1);
		// A type 13 zombie already aligned to column 0 is queued in zumbi_temp as if arriving at
		// the bottom.
		Zumbi novo = new Zumbi(game, 13, 0, matriz.length - 1, matriz, t, 0);
		novo.setVelocidadeMovimentoX(4);
		novo.setPx(novo.getDestinoX());
		((ArrayList<Zumbi>) getField(t, "zumbi_temp")).add(novo);
		passa(1);
		// One frame puts the newcomer at the bottom and pushes the column up a row, so the '2'
		// from y 2 is now at y 1.
		assertSame(novo, z(0, 5));
		assertEquals("2", linha(1).substring(0, 1));
		ArrayList<Zumbi> ataque = getField(t, "zumbi_ataque_pool");
		assertEquals(1, ataque.size());
		// The old top leaves the grid for the attack pool and stands on the bar, within 3 pixels.
		assertSame(topo, ataque.get(0));
		Barra barra = getField(t, "barra");
		assertEquals(barra.getPy() - topo.getH(), topo.getPy(), 3);

		// Two frames later the attacker has moved right.
		int px = topo.getPx();
		passa(2);
		assertTrue(topo.getPx() > px);
	}

	@Test
	public void toqueAcimaDosPesAlternaImaEEspingarda() throws InterruptedException {
		prepara(true);
		monta("12345");
		toca(z(0, 5));
		assertNotNull(selecionado());
		// A tap at (160, 5), near the top of the view, toggles the shotgun; arming also drops the
		// zombie selected just before.
		Anfitriao.toca(game, 160, 5);
		assertTrue(t.isArmado());
		assertSame(getField(t, "doze"), homem.getMao());
		assertNull(selecionado());
		Anfitriao.toca(game, 160, 5);
		assertFalse(t.isArmado());
		assertSame(getField(t, "ima"), homem.getMao());
	}

	@Test
	public void armadoOTiroGastaBalaEMata() throws InterruptedException {
		prepara(true);
		monta("1....", "2....", "1....", "2....", "12345");
		Anfitriao.toca(game, 160, 5);
		Zumbi alvo = z(2, 5);
		toca(alvo);
		assertNull(z(2, 5));
		assertFalse(alvo.isVivo());
		// One shot costs a bullet, 10 to 9, and a zombie killed in the grid scores 5.
		assertEquals(9, balas());
		assertEquals(5, t.getPontos());
		boolean sangue = false;
		for (Sangue s : (ArrayList<Sangue>) getField(t, "sangue_pool")) {
			sangue |= s.isVisivel();
		}
		assertTrue(sangue);
		ArrayList<CorpoMorto> corpos = getField(t, "corpoMorto_pool");
		assertEquals(1, corpos.size());
		// The body starts falling on the next frame and is gone from corpoMorto_pool within 100
		// frames.
		int py = corpos.get(0).getPy();
		passa(1);
		assertTrue(corpos.get(0).getPy() > py);
		passa(100);
		assertTrue(corpos.isEmpty());

		// sobeZumbi(0) sends a zombie from column 0 into the attack pool; shooting it adds 20
		// points, 5 to 25, and costs another bullet.
		t.sobeZumbi(0);
		Zumbi atacante = ((ArrayList<Zumbi>) getField(t, "zumbi_ataque_pool")).get(0);
		Anfitriao.toca(game, atacante.getPx() + 20, atacante.getPy() + atacante.getH() - 20);
		assertFalse(atacante.isVivo());
		assertEquals(25, t.getPontos());
		assertEquals(8, balas());
		assertTrue(t.isArmado());

		// With no bullets, tapping a zombie while armed neither removes it nor scores.
		setField(t, "quantidade_bala", 0);
		Zumbi outro = z(3, 5);
		toca(outro);
		assertSame(outro, z(3, 5));
		assertEquals(25, t.getPontos());
	}

	private Box soltaCaixa() {
		// Setting the drop counter to its limit makes the next frame try to drop a box; null means
		// none was dropped.
		setField(t, "conta_tempo_tenta_drop_box", (int) getField(t, "tempo_tenta_drop_box"));
		passa(1);
		ArrayList<Box> caixas = getField(t, "box_pool");
		return caixas.isEmpty() ? null : caixas.get(0);
	}

	private void esperaPousar(Box b) {
		// At most 500 frames, stopping as soon as the box no longer falls.
		for (int i = 0; i < 500 && b.isCaindo(); i++) {
			t.atualiza();
		}
	}

	@Test
	public void caixaDeSuprimentosCaiNaColunaEDaBalas() throws InterruptedException {
		prepara(true);
		monta("12345");
		Box b = soltaCaixa();
		assertTrue(b.isCaindo());
		esperaPousar(b);
		Zumbi base = z(b.getVetorX(), 5);
		// A box landing on a column rests against the bottom zombie of the column given by
		// getVetorX, not on the grass.
		assertEquals(base.getPy() - b.getH() + base.getH() - 60, b.getPy());
		// Tapping near the top of a landed box adds 5 bullets, 10 to 15, hides the box, and the
		// next frame removes it from box_pool.
		Anfitriao.toca(game, b.getPx() + b.getW() / 2, b.getPy() + 5);
		assertEquals(15, balas());
		assertFalse(b.isVisivel());
		passa(1);
		assertTrue(((ArrayList<?>) getField(t, "box_pool")).isEmpty());
	}

	@Test
	public void caixaSoCaiComPoucaBalaESemOutraNaTela() throws InterruptedException {
		prepara(true);
		// Boxes drop only below 23 bullets: 23 gives null and 22 gives a box.
		setField(t, "quantidade_bala", 23);
		assertNull(soltaCaixa());
		setField(t, "quantidade_bala", 22);
		Box b = soltaCaixa();
		assertNotNull(b);
		// A second attempt while a box is on screen adds none.
		soltaCaixa();
		assertEquals(1, ((ArrayList<?>) getField(t, "box_pool")).size());

		// monta() with no rows empties the grid, so the box falls to the grass floor.
		monta();
		esperaPousar(b);
		assertEquals((int) getField(t, "piso_grama_py") - b.getH(), b.getPy());
		int quadros = 0;
		// On the grass the box runs its frames, never reaching position 5, until it hides itself
		// within 400 frames.
		while (b.isVisivel() && quadros++ < 400) {
			t.atualiza();
			assertTrue(b.getPosicao() < 5);
		}
		assertFalse(b.isVisivel());
		passa(1);
		assertTrue(((ArrayList<?>) getField(t, "box_pool")).isEmpty());
	}

	@Test
	public void toqueNaCaixaCaindoTiraOParaquedas() throws InterruptedException {
		prepara(true);
		Box b = soltaCaixa();
		passa(5);
		// Five frames after the drop the box is still falling; Math.max keeps the tap y at least 1
		// while the box top may still be above the view.
		Anfitriao.toca(game, b.getPx() + b.getW() / 2, Math.max(1, b.getPy() + 5));
		// The tap cuts the parachute without arming or giving bullets; from the next frame the box
		// drops by its full fall speed.
		assertFalse(b.isCaindo());
		assertFalse(t.isArmado());
		int py = b.getPy();
		passa(1);
		assertEquals(py + b.getVelocidade_movimento_queda(), b.getPy());
		assertEquals(10, balas());
	}

	@Test
	public void corpoNoMeioDeOutroFicaComOMesmoCentro() throws InterruptedException {
		prepara(false);
		Corpo montanha = new Corpo(game, 100, 50, 1);
		Corpo mao = new Corpo(game, 0, 0, 9);
		mao.setNoMeioDe(montanha);
		// The centres, computed with integer halves, must match in both x and y.
		assertEquals(montanha.getPx() + montanha.getW() / 2, mao.getPx() + mao.getW() / 2);
		assertEquals(montanha.getPy() + montanha.getH() / 2, mao.getPy() + mao.getH() / 2);
	}

	@Test
	public void toqueNoSomSobreACaixaSoAlternaOSom() throws InterruptedException {
		prepara(true);
		monta();
		int piso = getField(t, "piso_grama_py");
		// A box is built by hand with a parachute and added to box_pool on an empty grid, so it
		// lands on the grass.
		Box b = new Box(game, 26, matriz, 0, 198, piso);
		b.setVisivel(true);
		b.setVelocidade_movimento_queda(5);
		b.setVelocidade_movimento_queda_paraqueda(3);
		b.addParaqueda(new Paraqueda(game, b));
		((ArrayList<Box>) getField(t, "box_pool")).add(b);
		esperaPousar(b);
		Audio som = getField(t, "audio_sprite");
		// The game was opened with audio off, which the sound sprite shows as position 1.
		assertEquals(1, som.getPosicao());
		// A tap within the box's x range but at the sound sprite's height only toggles sound:
		// audio turns on, the box stays and bullets stay at 10.
		Anfitriao.toca(game, b.getPx() + 10, som.getPy() + 10);
		assertTrue(t.isAudio());
		assertEquals(0, som.getPosicao());
		assertTrue(b.isVisivel());
		assertEquals(10, balas());
		// A tap at x 10 on the same height turns it back off.
		Anfitriao.toca(game, 10, som.getPy() + 10);
		assertFalse(t.isAudio());
		assertEquals(1, som.getPosicao());
	}

	@Test
	public void dezesseisToquesNoMesmoZumbiTrazemOJulio() throws InterruptedException {
		prepara(true);
		monta("12345");
		ZumbiEasterEggs julio = getField(t, "julio");
		// Ten taps on another zombie do not count: it takes 16 taps in a row on the same zombie,
		// so 15 on (2, 5) leave julio hidden and the 16th shows him.
		for (int i = 0; i < 10; i++) {
			toca(z(0, 5));
		}
		for (int i = 0; i < 15; i++) {
			toca(z(2, 5));
		}
		assertFalse(julio.isVisivel());
		toca(z(2, 5));
		assertTrue(julio.isVisivel());
		Thread.sleep(100);
		// The game thread must still be alive after julio appears.
		assertTrue(t.isAlive());
		int px = julio.getPx();
		passa(1);
		// julio moves right each frame and, within 300 frames, hides once his px reaches the view
		// width.
		assertTrue(julio.getPx() > px);
		for (int i = 0; i < 300 && julio.isVisivel(); i++) {
			t.atualiza();
		}
		assertTrue(julio.getPx() >= game.getWidth());

		// Sixteen taps on the rightmost zombie bring him back, now moving left.
		for (int i = 0; i < 16; i++) {
			toca(z(4, 5));
		}
		assertTrue(julio.isVisivel());
		px = julio.getPx();
		passa(1);
		assertTrue(julio.getPx() < px);
	}

	private static boolean temCor(Bitmap b, int cor, int x0, int y0, int x1, int y1) {
		for (int x = Math.max(0, x0); x < Math.min(b.getWidth(), x1); x++) {
			for (int y = Math.max(0, y0); y < Math.min(b.getHeight(), y1); y++) {
				// OR-ing 0xFF000000 forces full alpha, so only each pixel's RGB is compared with
				// cor; the rectangle is clipped to the bitmap.
				if ((b.getPixel(x, y) | 0xFF000000) == cor) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * NATIVE graphics mode makes Robolectric draw real pixels into the bitmap that temCor reads.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void desenhaPontosBalasEJulio() throws InterruptedException {
		prepara(false);
		Bitmap imagem = Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas tela = new Canvas(imagem);
		int w = game.getWidth();
		t.desenha(tela);
		// Right after loading, the top-right 70 by 30 corner has no pure red.
		assertFalse(temCor(imagem, Color.RED, w - 70, 0, w, 30));

		passa(400);
		monta("12345");
		for (int i = 0; i < 16; i++) {
			toca(z(2, 5));
		}
		passa(10);
		Anfitriao.toca(game, 160, 5);
		ZumbiEasterEggs julio = getField(t, "julio");
		t.desenha(tela);
		// After 400 frames, a grid, julio summoned by 16 taps and the shotgun armed, desenha must
		// paint red in that corner, yellow in the top-left 50 by 50 and the colour 0xFFC71585
		// inside julio's rectangle.
		assertTrue(temCor(imagem, Color.RED, w - 70, 0, w, 30));
		assertTrue(temCor(imagem, Color.YELLOW, 0, 0, 50, 50));
		assertTrue(temCor(imagem, 0xFFC71585, julio.getPx(), julio.getPy(), julio.getPx() + julio.getW(), julio.getPy() + julio.getH()));
	}
}

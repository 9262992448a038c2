package br.com.ixveno.zombiepuzzlefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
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
import br.com.ixveno.zombiepuzzlefree.corpos.CorpoMorto;
import br.com.ixveno.zombiepuzzlefree.corpos.Homem;
import br.com.ixveno.zombiepuzzlefree.corpos.Mao;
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

	private MainActivity jogo;
	private GameView game;
	private ThreadPrincipal t;
	private Zumbi[][] matriz;
	private Homem homem;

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
		Anfitriao.destroiSuperficie(game);
		Thread.sleep(100);
		t = Anfitriao.thread(game);
		matriz = getField(t, "zumbi_matriz");
		homem = getField(t, "homem");
		if (limpa) {
			((ArrayList<?>) getField(t, "zumbi_temp")).clear();
			for (int i = 0; i < 400 && !homem.isPosicionado(); i++) {
				t.atualiza();
			}
			setField(t, "conta_tempo_respaw_zumbi", 0);
		}
	}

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
		for (Zumbi[] linha : matriz) {
			Arrays.fill(linha, null);
		}
		for (int i = 0; i < linhas.length; i++) {
			int y = matriz.length - linhas.length + i;
			for (int x = 0; x < 5; x++) {
				char c = linhas[i].charAt(x);
				if (c != '.') {
					Zumbi z = new Zumbi(game, 10 + (c - '0'), x, y, matriz, t, 0);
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
			s.append(z == null ? '.' : (char) ('0' + z.getTipo() - 10));
		}
		return s.toString();
	}

	private void toca(Zumbi z) {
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
		while (!homem.isPosicionado() && quadros++ < 400) {
			t.atualiza();
		}
		assertTrue(homem.isPosicionado());
		assertEquals((int) getField(t, "limite_pos_h_man"), homem.getPx());
		assertEquals((int) getField(t, "limite_altura_barra"), barra.getPy());
		assertSame(getField(t, "ima"), homem.getMao());

		while (linha(matriz.length - 1).contains(".") && quadros++ < 800) {
			t.atualiza();
		}
		for (Zumbi z : matriz[matriz.length - 1]) {
			assertTrue(z.getTipo() >= 11 && z.getTipo() <= 15);
			assertTrue(z.isFixoX());
		}

		ArrayList<?> chegando = getField(t, "zumbi_temp");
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
		assertEquals(298, entre);
	}

	@Test
	public void intervaloDasFileirasCaiNosMinutosUmAQuatro() throws InterruptedException {
		prepara(true);
		Canvas tela = new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888));
		int[] esperado = { 297, 231, 198, 165, 132 };
		for (int minuto = 0; minuto < esperado.length; minuto++) {
			setField(t, "tempo_inicial", System.currentTimeMillis() - minuto * 60000L - 1000);
			t.desenha(tela);
			assertEquals(esperado[minuto], (int) getField(t, "tempo_respaw_zumbi"));
		}
	}

	@Test
	public void toquesSelecionamETrocamVizinhos() throws InterruptedException {
		prepara(true);
		monta("11213");
		Zumbi a = z(2, 5), b = z(3, 5), c = z(4, 5);
		toca(a);
		assertSame(a, selecionado());
		toca(a);
		assertNull(selecionado());

		toca(a);
		toca(c);
		assertSame(c, selecionado());
		toca(b);
		assertSame(b, selecionado());
		assertEquals("11213", linha(5));

		toca(a);
		assertEquals("11123", linha(5));
		assertSame(b, z(2, 5));
		assertEquals(a.getDestinoX(), z(3, 5).getDestinoX());
	}

	@Test
	public void trocaValeQuandoQualquerUmFazLinhaEmCadaDirecao() throws InterruptedException {
		prepara(true);
		// {grade..., x1, y1, x2, y2}: toca (x1,y1) e depois (x2,y2); a troca deve acontecer.
		String[][] grades = {
				{ "11213", "3", "5", "2", "5" }, // dois iguais a esquerda
				{ "11213", "2", "5", "3", "5" }, // o segundo faz a linha
				{ "31211", "1", "5", "2", "5" }, // dois a direita
				{ "1....", "1....", "21...", "1", "5", "0", "5" }, // dois acima
				{ "21...", "13...", "14...", "1", "3", "0", "3" }, // dois abaixo
				{ "1....", "21...", "13...", "1", "4", "0", "4" }, // um acima e um abaixo
				{ ".1...", "12134", "1", "4", "1", "5" }, // um de cada lado
		};
		for (String[] g : grades) {
			int n = g.length - 4;
			String[] linhas = Arrays.copyOf(g, n);
			monta(linhas);
			Zumbi z1 = z(Integer.parseInt(g[n]), Integer.parseInt(g[n + 1]));
			Zumbi z2 = z(Integer.parseInt(g[n + 2]), Integer.parseInt(g[n + 3]));
			toca(z1);
			toca(z2);
			assertSame(String.join("/", linhas), z2, z(Integer.parseInt(g[n]), Integer.parseInt(g[n + 1])));
			assertSame(z1, z(Integer.parseInt(g[n + 2]), Integer.parseInt(g[n + 3])));
			setField(t, "zumbi_selecionado", null);
			setField(t, "trava_analisa", false);
		}
	}

	@Test
	public void linhasDeTresOuMaisSomemComPontosFumacaEQueda() throws InterruptedException {
		prepara(true);
		monta("21...", "11213");
		Zumbi acima = z(1, 4);
		toca(z(3, 5));
		toca(z(2, 5));
		passa(20);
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
			setField(t, "pontos", 0);
			monta(Arrays.copyOf(c, c.length - 1));
			passa(40);
			assertEquals(String.join("/", c), Integer.parseInt(c[c.length - 1]), t.getPontos());
		}
	}
}

/*
 * Runs the whole game loop on its own thread: run() calls inicializa once, then each frame locks
 * the SurfaceHolder canvas, calls atualiza (unless paused) to move every sprite and advance
 * timers, calls desenha to paint back to front, and sleeps out the rest of a 33 ms budget. Zombies
 * settle into the grid zumbi_matriz (rows by five columns), and the view's touch handlers call
 * analisaToque to select and swap orthogonal neighbours or tocaZumbi to shoot one. A swap or shot
 * sets trava_analisa, and a few frames later atualiza calls analisaVetor, which removes runs of
 * three or more equal types and adds points. In modo 0 the respawn timer and player actions step a
 * scripted tutorial through the passo flags; in modo 1 a new row of five zombies arrives on each
 * respawn tick. Sounds are loaded into a SoundPool lazily, the first time each resource is played.
 */
package br.com.ixveno.zombiepuzzlefree.motor;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.ixveno.zombiepuzzlefree.R;
import br.com.ixveno.zombiepuzzlefree.corpos.Audio;
import br.com.ixveno.zombiepuzzlefree.corpos.Bala;
import br.com.ixveno.zombiepuzzlefree.corpos.Balao;
import br.com.ixveno.zombiepuzzlefree.corpos.Barra;
import br.com.ixveno.zombiepuzzlefree.corpos.Box;
import br.com.ixveno.zombiepuzzlefree.corpos.CorpoMorto;
import br.com.ixveno.zombiepuzzlefree.corpos.Grama;
import br.com.ixveno.zombiepuzzlefree.corpos.HandTutorial;
import br.com.ixveno.zombiepuzzlefree.corpos.Homem;
import br.com.ixveno.zombiepuzzlefree.corpos.Mao;
import br.com.ixveno.zombiepuzzlefree.corpos.Montanha;
import br.com.ixveno.zombiepuzzlefree.corpos.Nuvens;
import br.com.ixveno.zombiepuzzlefree.corpos.Paraqueda;
import br.com.ixveno.zombiepuzzlefree.corpos.Pontos;
import br.com.ixveno.zombiepuzzlefree.corpos.Sangue;
import br.com.ixveno.zombiepuzzlefree.corpos.Smoke;
import br.com.ixveno.zombiepuzzlefree.corpos.Zumbi;
import br.com.ixveno.zombiepuzzlefree.corpos.ZumbiEasterEggs;
import br.com.ixveno.zombiepuzzlefree.uteis.Dimensao;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;
import br.com.ixveno.zombiepuzzlefree.uteis.ThreadToast;
import br.com.ixveno.zombiepuzzlefree.uteis.TiposHomens;
import br.com.ixveno.zombiepuzzlefree.uteis.Xy;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class ThreadPrincipal extends Thread {

	/**
	 * Frame rate target; TIME_FPS is 1000 / 30 = 33 ms by integer division, and run() sleeps
	 * whatever part of that budget the update and draw did not use.
	 */
	public final static int FPS = 30;
	public static final int TIME_FPS = 1000 / FPS;

	private static final int QUANTIDE_INICIAL_BALA = 10;
	/**
	 * Number of grid columns; also the bound used by the horizontal checks in podePular and by
	 * dropaBox when picking a column.
	 */
	public static final int QUANTIDADE_HORIZONTAL_ZUMBI = 5;
	public static final int SALTO = 10;
	private static final int CHANCE_NUVENS = 10;
	private static final int PONTOS_POR_TIRO = 5;
	private static final int PONTOS_POR_GRUPO = 5;
	/**
	 * Used as a nextInt bound in zumbiGrita, so with 2 a scream round happens on about half of the
	 * timer ticks.
	 */
	private static final int CHANCE_ZUMBI_GRITAR = 2;
	/**
	 * Used as nextInt(1) in atualiza, which always yields 0, so box drops are gated only by the
	 * timer, the bullet count below 23 and an empty box_pool.
	 */
	private static final int CHANCE_DROP_BOX = 1;
	/**
	 * Speeds below are percentages of screen height, turned into pixels per frame as ceil(UNIT *
	 * value); with an 800 px tall screen UNIT is 8, so 0.8 gives ceil(6.4) = 7 px per frame.
	 */
	private static final float VELOCIDADE_HOMEM_PORC = 0.8f;
	private static final float VELOCIDADE_NUVENS_PORC1 = 0.3f;
	private static final float VELOCIDADE_NUVENS_PORC2 = 0.1f;
	private static final float VELOCIDADE_ZUMBI_HORIZONTAL_PORC = 0.8f;
	private static final float VELOCIDADE_ZUMBI_QUEDA_PORC = 1f;
	private static final float VELOCIDADE_BARRA_PORC = 0.7f;
	/**
	 * Frames between bob steps in movimentaBarra; the counter climbs 0..5 and moves on reaching 5,
	 * so the bar shifts once every sixth call.
	 */
	private static final int MOVIMENTO = 5;
	private static final float VELOCIDADE_CORPO_QUEDA_PORC = 2f;
	private static final float VELOCIDADE_ZUMBI_SUBIDA_PORC = 0.3f;
	private static final int TEMPO_ANALISAR_VETOR = 1;
	/**
	 * Percentage of screen height the man must rise above the bottom before solta_zumbis lets
	 * zombies move and be drawn.
	 */
	private static final float ALTURA_COMECA_VIR_ZUMBI_PORC = 25f;
	/**
	 * Feeds the scan limits in analisaVetor: 5 - 5 + 2 = 2, so row runs are searched starting only
	 * from columns 0, 1 and 2, the last starts that leave room for three.
	 */
	private static final int QUANTIDADE_SPRITES_ZUMBI = 5;
	/**
	 * The balloons stop rising when their top reaches 2% of screen height.
	 */
	private static final float LIMITE_ALTURA_PORC = 2f;
	private static final int LIFE_TIME_BOX = 6;
	private static final float VELOCIDADE_SUBIDA_PONTUACAO = 2f;
	/**
	 * Consecutive taps on the same settled zombie needed to send the walking easter-egg sprite
	 * across the screen.
	 */
	private static final int MAX_TOUCH_EASTEREGGS = 16;
	/**
	 * Paused frames before run() gives up; each paused frame still draws and sleeps to about 33
	 * ms, so 1980 frames is roughly 65 seconds.
	 */
	private static final int MAX_PAUSE = 1980;
	/**
	 * With 1 the selection border colour flips every second frame in desenha.
	 */
	private static final int TEMPO_MUDA_COR_SELECIONADO = 1;
	/**
	 * Separator of the index lists built by the getZumbiIgual* methods and split back apart in
	 * analisaVetor and podePular.
	 */
	private static final String TOKEN_ZUMBINS_IGUAIS = ";";
	private static final int QUANTIDADE_MAX_NUVENS = 3;
	/**
	 * Frames between scream rounds in zumbiGrita; also reused as the tutorial respawn interval set
	 * in inicializa.
	 */
	private static final int TEMPO_GRITAR = 99;
	private static final int QUANTIDADE_BALA_BOX = 5;

	/**
	 * Set by movimentaHomem once the man reaches his spot and cleared by sobeBarra when the
	 * balloons reach their top limit; atualiza uses it to choose walking, rising or bobbing.
	 */
	private boolean pode_subir_barra;
	private Random aleatorio;
	private GameView tela;
	private Balao balao_esquerda, balao_direita;
	private Barra barra;
	private Montanha montanha;
	private SurfaceHolder surface;
	/**
	 * rodando keeps the outer loop of run() alive and jogando the inner drawing loop; podeSuapar,
	 * apagaZumbi and analisaVetor clear jogando while they work and set it back to true before
	 * returning, and mute() only acts while it is true.
	 */
	private boolean rodando, inicializada, jogando, audio,
			movimenta_barra, inicializada2, trava_analisa, pausa, armado,
			passo_1, passo_2, passo_3, passo_4, passo_5;
	/**
	 * passo_6 to passo_9 are later tutorial stages; solta_zumbis becomes true once the man has
	 * risen high enough and stays true.
	 */
	private boolean passo_6, passo_7, passo_8, passo_9, solta_zumbis;
	private int limite_altura_balao;
	private int limite_altura_barra;
	private int w, h;
	private Paint paint_fonte_qnt_bala, paint_linha, borda_paint, paint_ceu,
			borda_paint_tutorial;
	private Rect ceu;
	private int velocidade_barra_subida;
	/**
	 * Pixels in 1% of screen height; every percentage constant is multiplied by it.
	 */
	private float UNIT;
	private int limite_pos_h_man;
	private Homem homem;
	private int velocidade_homem;
	private float volume;
	private Audio audio_sprite;
	private int velocidade_nuvens1, velocidade_nuvens2;
	private Grama grama;
	private Dimensao dimensao_base;
	private int altura_comeca_vir_zumbi;
	/**
	 * Grid of settled zombies indexed [row][column]; new zombies are created for the last row,
	 * sobeZumbi moves entries toward row 0 and hands row-1 entries to zumbi_ataque_pool.
	 */
	private Zumbi[][] zumbi_matriz;
	private int quantidade_bala;
	private Bala bala;
	private Paint paint_fonte_pontos;
	/**
	 * tempo_inicial is stamped when the man finishes rising; desenha turns the elapsed time into
	 * minutes to shorten the respawn interval.
	 */
	private long tempo_inicial, tempo_now;
	private int pontos;
	/**
	 * 0 runs the scripted tutorial steps, 1 spawns random rows; the tutorial's last step switches
	 * this to 1.
	 */
	private int modo;
	/**
	 * True while the easter-egg sprite is walking; while set, tocaEasterEggs does not count taps
	 * toward another appearance.
	 */
	private boolean trava_eastereggs;
	private int conta_tempo_analisa_vetor;
	private int conta_tempo_respaw_zumbi;
	private int conta_tempo_tenta_drop_box;
	private int conta_eastereggs_touch;
	private ZumbiEasterEggs julio;
	/**
	 * Zombie that received the current run of consecutive taps, paired with
	 * conta_eastereggs_touch.
	 */
	private Zumbi same_zumbi_eastereggs;
	private int conta_tempo_gritar;
	private int conta_tempo_muda_cor_selecionado;
	private int cor_selecionada_n;
	private HandTutorial handTutorial;
	private TiposHomens tipo_homem;
	/**
	 * Tutorial references: zumbi_chave_tutorial is where the hand points first, zumbi_chave_troca
	 * its swap partner, and the zumbi_temp_tutorial fields carry zombies from one step's layout
	 * into a later step.
	 */
	private Zumbi zumbi_chave_tutorial, zumbi_chave_troca, zumbi_temp_tutorial,
			zumbi_temp_tutorial2, zumbi_temp_tutorial3;
	private String[] falas_tutorial_generica, falas_tutorial_especifica;
	private int conta_pausa = 0;
	private Zumbi zumbi_selecionado;
	private SoundPool sound_pool;
	/**
	 * Each _R array lists raw resource ids and the matching _pool array, at the same index,
	 * receives the SoundPool id once carregaSom loads that resource.
	 */
	private int[] idSom_reloadArma_pool = new int[4];
	private int[] idSom_reloadArma_R = { R.raw.r1, R.raw.r2, R.raw.r3, R.raw.r4 };
	private int[] idSom_morte_pool = new int[3];
	private int[] idSom_morte_R = { R.raw.morre1, R.raw.morre2, R.raw.morre3 };
	private int[] idSom_grito_pool = new int[7];
	private int[] idSom_grito_R = { R.raw.grito1, R.raw.grito3, R.raw.grito4,
			R.raw.grito5, R.raw.grito6, R.raw.grito7, R.raw.grito8 };
	/**
	 * SoundPool ids of the single sounds; 0 until carregaSom has loaded them.
	 */
	private int idSom_aviao, idSom_tiro, idSom_transition, idSom_poof;
	/**
	 * Hand sprites: ima is created when the man finishes rising and doze is created on the first
	 * switch to the shotgun, then reused.
	 */
	private Mao doze, ima;
	private int conta_movimento;
	private boolean homem_posicionado;
	/**
	 * Direction of the next bob step: 1 moves up, 0 moves down.
	 */
	private int alterna_movimento = 1;
	private int qnt_zumbi_vertical;
	/**
	 * Respawn interval in frames; 297 frames is about 9.9 seconds at 30 FPS, later lowered by
	 * desenha as minutes pass.
	 */
	private int tempo_respaw_zumbi = 297;
	/**
	 * Frames between box drop attempts in modo 1, about 38.5 seconds at 30 FPS.
	 */
	private int tempo_tenta_drop_box = 1155;
	/**
	 * Side the easter-egg sprite walks toward next: 'D' moves it rightward, 'E' leftward;
	 * moveEasterEggs flips it after each crossing.
	 */
	private char lado_eastereggs = 'D';

	// POOL'S
	private int passo;
	/**
	 * Frames atualiza waits after trava_analisa is set before calling analisaVetor.
	 */
	private int tempo_analisar = 16;
	/**
	 * Y of the floor line the zombies and boxes land on, computed from the grass sprite in
	 * inicializa.
	 */
	private int piso_grama_py;
	/**
	 * The pools below are walked every frame by atualiza and desenha; smoke, blood and score
	 * popups are fixed-size and reused, while boxes, corpses and attackers are added and removed.
	 */
	private ArrayList<Box> box_pool = new ArrayList<Box>();
	private ArrayList<Nuvens> nuvens = new ArrayList<Nuvens>();
	private ArrayList<Zumbi> zumbi_temp = new ArrayList<Zumbi>();
	private ArrayList<Smoke> smoke_pool = new ArrayList<Smoke>();
	private ArrayList<CorpoMorto> corpoMorto_pool = new ArrayList<CorpoMorto>();
	private ArrayList<Sangue> sangue_pool = new ArrayList<Sangue>();
	private ArrayList<Pontos> pontos_pool = new ArrayList<Pontos>();
	private ArrayList<Zumbi> zumbi_ataque_pool = new ArrayList<Zumbi>();
	private ArrayList<Zumbi> zumbi_rect_tutorial_pool = new ArrayList<Zumbi>();
	/**
	 * Raw resource ids already passed to SoundPool.load, so tocaSom loads each one at most once.
	 */
	private ArrayList<Integer> lista_som_carregado = new ArrayList<Integer>();

	/**
	 * Only stores references; pausa starts true, so atualiza does not run until setPause(false),
	 * which itself is ignored until inicializa2 has run.
	 */
	public ThreadPrincipal(SurfaceHolder surface, GameView tela, int modo) {
		this.surface = surface;
		this.tela = tela;
		this.modo = modo;
		tipo_homem = TiposHomens.JOE;
		pausa = true;
	}

	/**
	 * Builds every sprite, paint and pool, sizing and placing them from the view's width and
	 * height, and advances the view's progress bar after each stage; run() calls it on this thread
	 * before the loop starts.
	 */
	public void inicializa() {
		tela.setMaxProgressBar(25);
		
		if (modo == 0) {
			handTutorial = new HandTutorial(tela);
		}
		tela.nextProgressBar(1);
		
		AudioManager am = (AudioManager) tela.getContext().getSystemService(
				Context.AUDIO_SERVICE);
		// The stream volume ratio (0..1) is divided by 100 and multiplied by 30, so SoundPool gets
		// 0..0.3; 10 of 15 gives 0.667 / 100 * 30 = 0.2.
		float v1 = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		float v2 = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = (v1 / v2);
		float porc_volume = (volume / 100);
		volume = porc_volume * 30;
		tela.nextProgressBar(1);
		
		carregaMesadeSom();
		tela.nextProgressBar(1);

		quantidade_bala = QUANTIDE_INICIAL_BALA;
		paint_fonte_qnt_bala = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_fonte_qnt_bala.setTextAlign(Paint.Align.RIGHT);
		paint_fonte_qnt_bala.setTypeface(Typeface.createFromAsset(tela
				.getContext().getAssets(), "fonts/western.ttf"));
		paint_fonte_qnt_bala.setColor(Color.YELLOW);
		paint_fonte_qnt_bala.setTextSize(tela.getContext().getResources()
				.getDimensionPixelOffset(R.dimen.balas));
		tela.nextProgressBar(1);

		tela.nextProgressBar(1);

		tela.nextProgressBar(1);

		tela.nextProgressBar(1);

		paint_fonte_pontos = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_fonte_pontos.setTextAlign(Paint.Align.RIGHT);
		paint_fonte_pontos.setTypeface(Typeface.createFromAsset(tela
				.getContext().getAssets(), "fonts/slime.ttf"));
		paint_fonte_pontos.setColor(Color.RED);
		paint_fonte_pontos.setTextSize(tela.getContext().getResources()
				.getDimensionPixelOffset(R.dimen.tempo));
		tela.nextProgressBar(1);

		aleatorio = new Random(); // gera numeros aleatorios
		w = tela.getWidth(); // largura do device
		h = tela.getHeight(); // altura do device
		ceu = new Rect(0, 0, w, h);
		paint_ceu = new Paint();
		paint_ceu.setARGB(255, 0, 191, 255);
		tela.nextProgressBar(1);

		// calcula 100% de coordenada de y do device
		UNIT = tela.getHeight() / 100f;
		// converte a porcentagem da velocidade para coordenadas
		velocidade_nuvens1 = (int) Math.ceil(UNIT * VELOCIDADE_NUVENS_PORC1);
		velocidade_nuvens2 = (int) Math.ceil(UNIT * VELOCIDADE_NUVENS_PORC2);

		// Grass sits flush with the bottom of the screen; grama_porc is 25% of its height, rounded
		// up, so a 120 px grass gives 30.
		grama = new Grama(tela, 0, 0);
		int tmp_py_grama = (tela.getHeight() - grama.getH());
		grama.setPy(tmp_py_grama);
		grama.setVisivel(true);
		int grama_porc = (int) Math.ceil(grama.getH() / 100f * 25f);
		tela.nextProgressBar(1);

		montanha = new Montanha(tela, 0, 0);
		// The mountain's bottom sits grama_h - grama_porc above the screen bottom, overlapping the
		// top quarter of the grass; with height 800, grass 120, porc 30 and mountain 200, py = 800
		// - 290 = 510.
		int tmp_py_montanha = (tela.getHeight() - (montanha.getH() + (grama
				.getH() - grama_porc)));
		montanha.setPy(tmp_py_montanha);
		montanha.setVisivel(true);
		tela.nextProgressBar(1);

		// posiciona a barra
		piso_grama_py = grama.getPy() + grama.getH() + grama_porc
				- grama.getH() / 2;
		barra = new Barra(tela, 0, piso_grama_py);
		// Centres the bar horizontally on the floor line.
		int tmp_px_barra = (tela.getWidth() / 2 - barra.getW() / 2);
		barra.setPx(tmp_px_barra);
		barra.setVisivel(true);
		tela.nextProgressBar(1);

		// balão com inserção aleatoria de sprite
		int b1 = aleatorio.nextInt(4) + 4;
		balao_esquerda = new Balao(tela, 0, 0, b1);
		// The balloon's bottom ends a quarter of its height above the bar, i.e. py = bar top -
		// 1.25 * balloon height.
		int tmp_py_b1 = (barra.getPy() - (balao_esquerda.getH() / 4 + balao_esquerda
				.getH()));
		balao_esquerda.setPy(tmp_py_b1);
		int tmp_px_b1 = barra.getPx();
		balao_esquerda.setPx(tmp_px_b1);
		balao_esquerda.setVisivel(true);
		tela.nextProgressBar(1);

		// balão com inserção aleatoria de sprite
		int b2 = aleatorio.nextInt(4) + 4;
		balao_direita = new Balao(tela, 0, 0, b2);
		int tmp_py_b2 = (barra.getPy() - (balao_direita.getH() / 4 + balao_direita
				.getH()));
		balao_direita.setPy(tmp_py_b2);
		// The right balloon is aligned with the right end of the bar.
		int tmp_px_b2 = (barra.getPx() + barra.getW() - balao_direita.getW());
		balao_direita.setPx(tmp_px_b2);
		balao_direita.setVisivel(true);
		tela.nextProgressBar(1);
		// linha dos balões
		paint_linha = new Paint();
		paint_linha.setColor(Color.GRAY);
		paint_linha.setStrokeWidth(tela.getContext().getResources()
				.getDimensionPixelOffset(R.dimen.fio_balao));
		tela.nextProgressBar(1);

		velocidade_barra_subida = (int) Math.ceil(UNIT * VELOCIDADE_BARRA_PORC);
		// limite que a baraar pode subir
		limite_altura_balao = ((int) Math.ceil(UNIT * LIMITE_ALTURA_PORC));
		// The bar stops 1.25 balloon heights below the balloon limit, keeping the same
		// balloon-to-bar gap it had at rest.
		limite_altura_barra = (limite_altura_balao + balao_direita.getH() + balao_direita
				.getH() / 4);

		velocidade_homem = (int) Math.ceil(UNIT * VELOCIDADE_HOMEM_PORC);
		// The man starts just off the right edge (x = width) and movimentaHomem walks him left
		// until limite_pos_h_man, which centres him on the bar.
		homem = new Homem(tela, tela.getWidth(), 0, tipo_homem);
		int[] seq = { 4, 5 };
		homem.setSequencia(seq);
		// posiciana o homem verticalmene
		homem.setPy(barra.getPy() - homem.getH());
		Mao mao_homem_panico = new Mao(homem, tela, false, 0, 0, 9, true);
		// instancia a mao com a pistola
		mao_homem_panico.setVisivel(true);
		homem.setMao(mao_homem_panico);
		// limite para o homem parar
		limite_pos_h_man = (barra.getPx() + barra.getW() / 2 - homem.getW() / 2);
		homem.setVisivel(true);
		tela.nextProgressBar(1);

		// Sprite 16's size is the grid cell size; rows are how many cell heights fit above the
		// floor line, since height - d equals piso_grama_py.
		dimensao_base = SpriteFactory.getDimensoes(tela, 16);
		int d = tela.getHeight() - piso_grama_py;
		qnt_zumbi_vertical = (int) Math.ceil((tela.getHeight() - d)
				/ dimensao_base.getAltura());
		zumbi_matriz = new Zumbi[qnt_zumbi_vertical][QUANTIDADE_HORIZONTAL_ZUMBI];
		tela.nextProgressBar(1);

		altura_comeca_vir_zumbi = (int) Math.ceil(UNIT
				* ALTURA_COMECA_VIR_ZUMBI_PORC);
		// modo 1 sends the first random row at once; the tutorial uses a 99-frame tick and places
		// its first scripted layout.
		if (modo == 1) {
			addMaisZumbi();
		} else if (modo == 0) {
			tempo_respaw_zumbi = TEMPO_GRITAR;
			passo_1 = true;
			if (passo_1) {
				addZumbiTutorial(1);
				passo = 1;
			}
		}
		tela.nextProgressBar(1);

		// The smoke, blood and score pools have fixed sizes (10, 10 and 18); the posiciona* and
		// addPontos methods take the first invisible entry and do nothing when all are in use.
		for (int i = 0; i < 10; i++) {
			smoke_pool.add(new Smoke(tela, 0, 0));
		}
		tela.nextProgressBar(1);

		for (int i = 0; i < 10; i++) {
			sangue_pool.add(new Sangue(tela));
		}
		tela.nextProgressBar(1);

		for (int i = 0; i < 18; i++) {
			Pontos p = new Pontos(tela);
			p.setVelocidade_subida((int) Math.ceil(UNIT
					* VELOCIDADE_SUBIDA_PONTUACAO));
			pontos_pool.add(p);
		}
		tela.nextProgressBar(1);

		// Selection outline in gold, blinking in desenha; the tutorial outline below uses an
		// orange-red colour with the same blur and stroke.
		borda_paint = new Paint();
		borda_paint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.SOLID));
		borda_paint.setStyle(Paint.Style.STROKE);
		borda_paint.setColor(Color.rgb(255, 215, 0));
		borda_paint.setStrokeWidth(tela.getContext().getResources()
				.getDimensionPixelSize(R.dimen.borda_dimensao));
		tela.nextProgressBar(1);

		borda_paint_tutorial = new Paint();
		borda_paint_tutorial.setMaskFilter(new BlurMaskFilter(8,
				BlurMaskFilter.Blur.SOLID));
		borda_paint_tutorial.setStyle(Paint.Style.STROKE);
		borda_paint_tutorial.setColor(Color.rgb(255, 69, 0));
		borda_paint_tutorial.setStrokeWidth(tela.getContext().getResources()
				.getDimensionPixelSize(R.dimen.borda_dimensao));
		tela.nextProgressBar(1);
		
		tela.nextProgressBar(1);
		
		tela.nextProgressBar(1);

		audio_sprite = new Audio(tela);
		// audio stays false unless setAudio(true) was called before run(), so by default the icon
		// starts muted.
		if (audio == false)
			audio_sprite.mute(audio);
		
		for (int i = 0; i < QUANTIDADE_MAX_NUVENS; i++) {
			addNuvens();
		}

		inicializada = true;
		tela.nextProgressBar(1);
		
		tela.nextProgressBar(1);
		

		// Portuguese tutorial texts when the device language is pt, English for any other; Toasts
		// are posted through runOnUiThread because this method runs on the game thread.
		if (modo == 0) {
			String lg = Locale.getDefault().getLanguage();
			if (lg.equalsIgnoreCase("pt")) {
				falas_tutorial_generica = tela.getContext().getResources()
						.getStringArray(R.array.falas_tutorial_PT);
			} else {
				falas_tutorial_generica = tela.getContext().getResources()
						.getStringArray(R.array.falas_tutorial_EN);
			}

			tela.getMainActivity().runOnUiThread(
					new ThreadToast(tela.getContext(),
							falas_tutorial_generica[0], Toast.LENGTH_SHORT));
		}	

	}

	public boolean isInicializada() {
		return inicializada;
	}

	// incializa coisas sobre o heroi
	public void inicializa2() {
		inicializada2 = true;
		int v = aleatorio.nextInt(idSom_grito_pool.length);
		tocaSom(idSom_grito_R[v], idSom_grito_pool[v]);

		v = aleatorio.nextInt(idSom_grito_pool.length);
		tocaSom(idSom_grito_R[v], idSom_grito_pool[v]);

		v = aleatorio.nextInt(idSom_grito_pool.length);
		tocaSom(idSom_grito_R[v], idSom_grito_pool[v]);

		// carrega os som
		carregaSom(R.raw.transition);

		if (tipo_homem == TiposHomens.JOE) {
			bala = new Bala(tela, 0, 0);
			carregaSom(R.raw.shotgun);
			carregaSom(R.raw.r1);
			carregaSom(R.raw.r2);
			carregaSom(R.raw.r3);
			carregaSom(R.raw.r4);
		}

		// cria o julio
		julio = new ZumbiEasterEggs(tela, 42, 0, 0);
		julio.setPx(-julio.getW()); // seta a posição x
		julio.setPy(piso_grama_py - julio.getH()); // seta a posição y

		if (modo == 0) {
			String lg = Locale.getDefault().getLanguage();
			if (tipo_homem == TiposHomens.JOE) {
				if (lg.equalsIgnoreCase("pt")) {
					falas_tutorial_especifica = tela.getContext().getResources()
							.getStringArray(R.array.falas_tutorial_JOE_PT);
				} else {
					falas_tutorial_especifica = tela.getContext().getResources()
							.getStringArray(R.array.falas_tutorial_JOE_EN);
				}
			}
			tela.getMainActivity().runOnUiThread(
					new ThreadToast(tela.getContext(),
							falas_tutorial_generica[1], Toast.LENGTH_LONG));
		}

	}

	/**
	 * Arms the delayed match check; atualiza counts tempo_analisar frames and then calls
	 * analisaVetor once.
	 */
	public void destrava_AnalisaVetor() {
		trava_analisa = true;
	}

	/**
	 * One simulation step, called by run() only while not paused. Order matters: the delayed match
	 * check runs first, then scenery, the man's walk/rise/bob phase, zombie movement, the respawn
	 * or tutorial tick, effects, boxes, score popups and attackers, and finally the game-over test
	 * and random screams.
	 */
	public void atualiza() {
		// analiza a matriz para encontrar zumbis iguais
		if (trava_analisa) {
			// The counter only advances while armed; starting at 0 it reaches 16 on the 17th armed
			// frame, which resets it and disarms before analysing.
			if (conta_tempo_analisa_vetor >= tempo_analisar) {
				conta_tempo_analisa_vetor = 0;
				trava_analisa = false;
				analisaVetor();
			} else {
				conta_tempo_analisa_vetor++;
			}
		}
		// movimenta os baloes
		balao_direita.movimenta();
		balao_esquerda.movimenta();

		// movimenta as nuvens e recoloca as que sairam da tela
		for (int i = 0; i < nuvens.size(); i++) {
			Nuvens n = nuvens.get(i);
			n.movimenta();
			if (n.isVisivel() == false) {
				int tmp_py = aleatorio.nextInt(tela.getHeight() / 2);
				n.setPy(tmp_py);
				n.setPx(tela.getWidth() - 1);
				n.setVisivel(true);
			}
		}

		// Exactly one phase runs per frame: walk until the man reaches his spot, rise until the
		// balloons reach their limit, then bob for the rest of the game.
		if (!pode_subir_barra && movimenta_barra == false) {
			// movimenta o homem
			movimentaHomem();
		} else if (pode_subir_barra) {
			// sobre a barra
			sobeBarra();
		} else if (movimenta_barra) {
			// movimenta a barra
			movimentaBarra();
		}

		// movimenta o homem
		homem.movimenta();

		// With an 800 px screen the threshold is 800 - 200 = 600, so zombies are released once the
		// man's top is above y 600.
		if (homem.getPy() < tela.getHeight() - altura_comeca_vir_zumbi
				&& solta_zumbis == false) {
			solta_zumbis = true;
		}

		if (solta_zumbis) {
			// movimenta zumbis horizontais
			for (int i = 0; i < zumbi_temp.size(); i++) {
				Zumbi z = zumbi_temp.get(i);
				// verifica se o zombie chegou no seu destino
				if (z.isFixoX() == true) {
					zumbi_temp.remove(z);
				} else {
					z.movimenta();
				}
			}
		}
		// movimenta zumbis verticais
		for (int y = 0; y < zumbi_matriz.length; y++) {
			for (int x = 0; x < zumbi_matriz[y].length; x++) {
				if (zumbi_matriz[y][x] != null) {
					if (zumbi_matriz[y][x].isVivo()) {
						zumbi_matriz[y][x].movimenta();
					} else {
						zumbi_matriz[y][x].img.recycle();
						zumbi_matriz[y][x] = null;
					}
				}
			}
		}

		// On each respawn tick modo 1 adds a row; the tutorial handles the first set flag in
		// order. passo_2 and passo_6 are set by analisaVetor after a match, passo_3 to passo_5
		// chain on ticks, passo_7 comes from alternaArma, passo_8 from running out of bullets in
		// apagaZumbi and passo_9 from collecting a box.
		if (conta_tempo_respaw_zumbi >= tempo_respaw_zumbi) {
			conta_tempo_respaw_zumbi = 0;
			if (modo == 1) {
				addMaisZumbi();
			} else if (modo == 0) {
				if (passo_1) {
					tela.getMainActivity().runOnUiThread(
							new ThreadToast(tela.getContext(),
									falas_tutorial_generica[2],
									Toast.LENGTH_SHORT));
					passo_1 = false;
				} else if (passo_2) {
					addZumbiTutorial(2);
					passo_2 = false;
					passo = 2;
					tela.getMainActivity().runOnUiThread(
							new ThreadToast(tela.getContext(),
									falas_tutorial_generica[3],
									Toast.LENGTH_LONG));
				} else if (passo_3) {
					handTutorial.setVisivel(false);
					addZumbiTutorial(3);
					passo_3 = false;
					passo_4 = true;
					passo = 3;
				} else if (passo_4) {
					addZumbiTutorial(4);
					passo_4 = false;
					passo_5 = true;
					passo = 4;
				} else if (passo_5) {
					addZumbiTutorial(5);
					passo_5 = false;
					passo = 5;
					tela.getMainActivity().runOnUiThread(
							new ThreadToast(tela.getContext(),
									falas_tutorial_generica[4],
									Toast.LENGTH_LONG));
				} else if (passo_6) {
					if (handTutorial != null) {
						handTutorial.setPx(homem.getPx() + homem.getW());
						handTutorial.setPy(homem.getPy() + (homem.getW() / 2));
						handTutorial.setVisivel(true);
					}
					zumbi_chave_tutorial = null;
					zumbi_chave_troca = null;
					zumbi_temp_tutorial2 = null;
					zumbi_temp_tutorial3 = null;
					zumbi_temp_tutorial = null;
					zumbi_rect_tutorial_pool.clear();
					zumbi_temp.clear();
					tela.getMainActivity().runOnUiThread(
							new ThreadToast(tela.getContext(),
									falas_tutorial_generica[5],
									Toast.LENGTH_SHORT));
					passo = 6;
				} else if (passo_7) {
					tela.getMainActivity().runOnUiThread(
							new ThreadToast(tela.getContext(),
									falas_tutorial_especifica[0],
									Toast.LENGTH_SHORT));
					passo = 7;
				} else if (passo_8) {
					passo = 8;
					tela.getMainActivity().runOnUiThread(
							new ThreadToast(tela.getContext(),
									falas_tutorial_especifica[1],
									Toast.LENGTH_SHORT));
				} else if (passo_9) {
					// End of the tutorial: score reset, switch to normal spawning at 231 frames,
					// hand removed and Joe's bullets refilled to the starting 10.
					pontos = 0;
					passo = 9;
					passo_9 = false;

					modo = 1;
					tempo_respaw_zumbi = 231;
					handTutorial = null;
					if (tipo_homem == TiposHomens.JOE) {
						quantidade_bala = QUANTIDE_INICIAL_BALA;
					}
					tela.getMainActivity().runOnUiThread(
							new ThreadToast(tela.getContext(),
									falas_tutorial_generica[6],
									Toast.LENGTH_SHORT));
				}
			}
		} else {
			conta_tempo_respaw_zumbi++;
		}

		// anima a fumaça ---
		for (int i = 0; i < smoke_pool.size(); i++) {
			Smoke s = smoke_pool.get(i);
			if (s.isVisivel()) {
				s.movimenta();
			} else {
				s.resetaPosicao();
			}
		}

		// se o julio ta em cena ------
		if (trava_eastereggs == true) {
			moveEasterEggs();
		}

		// movimenta o corpo morto caindo no chão ---
		for (int i = 0; i < corpoMorto_pool.size(); i++) {
			CorpoMorto cm = corpoMorto_pool.get(i);
			if (cm.isVisivel()) {
				cm.movimenta();
			} else {
				corpoMorto_pool.remove(cm);
				cm.img.recycle();
			}
		}

		for (int i = 0; i < sangue_pool.size(); i++) {
			Sangue s = sangue_pool.get(i);
			if (s.isVisivel()) {
				s.movimenta();
			} else {
				s.resetSprite();
			}
		}

		// modo 1 tries a drop every tempo_tenta_drop_box frames while bullets are below 23 and no
		// box is present; tutorial step 8 drops one whenever none is present.
		if (modo == 1) {
			if (conta_tempo_tenta_drop_box >= tempo_tenta_drop_box) {
				conta_tempo_tenta_drop_box = 0;
				if (aleatorio.nextInt(CHANCE_DROP_BOX) == 0
						&& quantidade_bala < 23) {
					if (box_pool.isEmpty())
						dropaBox();
				}
			} else {
				conta_tempo_tenta_drop_box++;
			}
		} else if (modo == 0) {
			if (passo == 8) {
				if (passo_8) {
					if (box_pool.size() == 0) {
						dropaBox();
					}
				}
			}
		}
		for (int i = 0; i < box_pool.size(); i++) {
			Box b = box_pool.get(i);
			if (b.isVisivel()) {
				b.movimenta();
			} else {
				box_pool.remove(b);
				b.img.recycle();
			}
		}

		for (int i = 0; i < pontos_pool.size(); i++) {
			Pontos p = pontos_pool.get(i);
			if (p.isVisivel()) {
				p.movimenta();
			}
		}

		// Attackers move with movimenta2; dead ones are removed and their bitmaps recycled.
		for (int i = 0; i < zumbi_ataque_pool.size(); i++) {
			Zumbi z = zumbi_ataque_pool.get(i);
			if (z.isVivo()) {
				z.movimenta2();
			} else {
				zumbi_ataque_pool.remove(z);
				z.img.recycle();
			}
		}

		// Game over can only happen while at least one attacker exists.
		if (!zumbi_ataque_pool.isEmpty()) {
			isFimJogo();
		}
		
		zumbiGrita();

	}

	/**
	 * Paints one frame back to front, so later calls land on top: sky, mountain, grass, audio
	 * icon, clouds, balloon strings, bar, balloons, man, attackers, boxes, grid zombies, smoke,
	 * tutorial outlines, corpses, blood, ammo, score, selection outline, score popups, tutorial
	 * hand and the easter-egg sprite. It also updates a little state: cloud visibility, the hand
	 * position, the respawn interval and the blink colour.
	 */
	public void desenha(Canvas c) {
		if (c != null) {
			c.drawRect(ceu, paint_ceu);

			// montanha está atrás da barra
			montanha.desenha(c);

			// grama está atrás da barra
			grama.desenha(c);

			// desenhão do midiplayer
			audio_sprite.desenha(c);

			for (int i = 0; i < nuvens.size(); i++) {
				Nuvens n = nuvens.get(i);
				// verifica se a nuvem passou do limite da tela
				if (n.getPx() + n.getW() < 0) {
					n.setVisivel(false);
				} else {
					n.desenha(c);
				}
			}

			// Each string runs from the balloon's bottom centre straight down to the top of the
			// bar.
			float meio_balao_esquerda = balao_esquerda.getPx()
					+ balao_esquerda.getW() / 2;
			c.drawLine(meio_balao_esquerda, balao_esquerda.getPy()
					+ balao_esquerda.getH(), meio_balao_esquerda,
					barra.getPy(), paint_linha);

			float meio_balao_direita = balao_direita.getPx()
					+ balao_direita.getW() / 2;
			c.drawLine(meio_balao_direita, balao_direita.getPy()
					+ balao_direita.getH(), meio_balao_direita, barra.getPy(),
					paint_linha);

			// barra dos balões
			barra.desenha(c);
			// baloão da direita
			balao_direita.desenha(c);
			// baleão da esquerda
			balao_esquerda.desenha(c);
			// desenha o homem
			homem.desenha(c);

			// desenha zumbi atacando
			for (int i = 0; i < zumbi_ataque_pool.size(); i++) {
				Zumbi z = zumbi_ataque_pool.get(i);
				if (z.isVivo()) {
					z.desenha(c);
				}
			}

			// desenha o Box
			for (int i = 0; i < box_pool.size(); i++) {
				Box b = box_pool.get(i);
				if (b.isVisivel()) {
					b.desenha(c);
				}
			}

			if (solta_zumbis) {
				// desenha o zumbi na tela
				for (int y = 0; y < zumbi_matriz.length; y++) {
					for (int x = 0; x < zumbi_matriz[y].length; x++) {
						if (zumbi_matriz[y][x] != null) {
							if (zumbi_matriz[y][x].isVivo())
								zumbi_matriz[y][x].desenha(c);
						}
					}
				}
				// desenha os zumbis duravante o animação
				for (int i = 0; i < zumbi_temp.size(); i++) {
					Zumbi z = zumbi_temp.get(i);
					if (z.isVivo())
						z.desenha(c);
				}
			}

			// desenha a fumaça
			for (int i = 0; i < smoke_pool.size(); i++) {
				Smoke s = smoke_pool.get(i);
				if (s.isVisivel()) {
					s.desenha(c);
				}
			}
			// In tutorial steps 1, 2 and 5, once every zombie of the layout has settled
			// (zumbi_temp empty), the zombies allowed to swap are outlined and the hand points at
			// the key zombie, or at its partner when the key zombie is already selected.
			if (modo == 0 && (passo == 1 || passo == 2 || passo == 5)) {
				if (zumbi_temp.isEmpty() && !zumbi_rect_tutorial_pool.isEmpty()) {
					for (int i = 0; i < zumbi_rect_tutorial_pool.size(); i++) {
						Zumbi z = zumbi_rect_tutorial_pool.get(i);
						if (z.isVivo()) {
							// Only the bottom cell-height slice of the sprite is outlined; a 130
							// px sprite with 100 px cells starts the box 30 px below the sprite's
							// top.
							int diferencaY = z.getH()
									- dimensao_base.getAltura();
							c.drawRect(
									z.getPx(),
									z.getPy() + diferencaY,
									z.getPx() + z.getW(),
									z.getPy() + diferencaY
											+ dimensao_base.getAltura(),
									borda_paint_tutorial);
						}
					}
					if (handTutorial.isVisivel()) {
						handTutorial.setVisivel(false);
					}
					if (zumbi_selecionado != null) {
						if (zumbi_selecionado == zumbi_chave_troca
								|| zumbi_selecionado == zumbi_chave_tutorial) {
							if (zumbi_selecionado == zumbi_chave_tutorial) {
								posicionaHandZumbiChaveTutorialTroca();
							} else if (zumbi_selecionado == zumbi_chave_troca) {
								posicionaHandZumbiChaveTutorial();
							}
						} else {
							posicionaHandZumbiChaveTutorial();
						}
					} else {
						posicionaHandZumbiChaveTutorial();
					}
				}
			} else if (modo == 0 && passo == 8) {
				if (!box_pool.isEmpty()) {
					Box b = box_pool.get(0);
					if (b.isVisivel()) {
						handTutorial.setPx(b.getPx() + (b.getW() / 2));
						handTutorial.setPy(b.getPy() + (b.getH() / 2));
						if (!handTutorial.isVisivel()) {
							handTutorial.setVisivel(true);
						}
					}
				}
			}

			for (int i = 0; i < corpoMorto_pool.size(); i++) {
				CorpoMorto cm = corpoMorto_pool.get(i);
				if (cm.isVisivel()) {
					cm.desenha(c);
				}
			}

			for (int i = 0; i < sangue_pool.size(); i++) {
				Sangue s = sangue_pool.get(i);
				if (s.isVisivel()) {
					s.desenha(c);
				}
			}

			// o homem é Joe
			if (isArmado() && tipo_homem == TiposHomens.JOE) {
				// bala
				if (bala != null) {
					bala.desenha(c);
					// Zero-padded to three digits, so 7 bullets show as 007.
					String b = String.format("%03d", quantidade_bala);
					// The text is right-aligned 35% of the ammo sprite's width in from its right
					// edge; the baseline centres the glyphs on half the sprite height (ascent is
					// negative) and is then pushed down by 10% of that height.
					int recuoX = (int) ((bala.getW() / 100.0) * 35.0);
					int xPos = bala.getPx() + bala.getW() - recuoX;
					int yPos = (int) ((bala.getH() / 2)
							- ((paint_fonte_qnt_bala.descent() + paint_fonte_qnt_bala
									.ascent()) / 2));
					int recuoY = (int) ((bala.getH() / 100.0) * 10.0);
					// quantidade de bala
					c.drawText(b, xPos, yPos + recuoY, paint_fonte_qnt_bala);
				}
			}

			if (homem.isPosicionado()) {
				// desenha a pontuação do jogador
				tempo_now = System.currentTimeMillis();
				// Minutes since the man finished rising, taken modulo 60; minutes 1 to 4 set 231,
				// 198, 165 and 132 frames (about 7.7, 6.6, 5.5 and 4.4 s), other minutes keep the
				// last value, and minute 61 counts as 1 again.
				int min = (int) (((tempo_now - tempo_inicial) / 60000) % 60);
				if (min == 1) {
					tempo_respaw_zumbi = 231;
				}
				if (min == 2) {
					tempo_respaw_zumbi = 198;
				}
				if (min == 3) {
					tempo_respaw_zumbi = 165;
				}
				if (min == 4) {
					tempo_respaw_zumbi = 132;
				}

				// pontos
				int yPos = (int) Math.abs(paint_fonte_pontos.descent()
						+ paint_fonte_pontos.ascent());
				c.drawText(String.format("%05d", pontos), tela.getWidth(), yPos,
						paint_fonte_pontos);
			}

			// A dead selection is dropped; otherwise the outline uses the same bottom-slice box as
			// the tutorial and switches between gold and light yellow every second frame.
			if (zumbi_selecionado != null) {
				if (zumbi_selecionado.isVivo() == false) {
					zumbi_selecionado = null;
				} else {
					// desenha um retangulo ao redor do zumbi selecionado
					int diferencaY = zumbi_selecionado.getH()
							- dimensao_base.getAltura();
					c.drawRect(zumbi_selecionado.getPx(),
							zumbi_selecionado.getPy() + diferencaY,
							zumbi_selecionado.getPx()
									+ zumbi_selecionado.getW(),
							zumbi_selecionado.getPy() + diferencaY
									+ dimensao_base.getAltura(), borda_paint);
					if (conta_tempo_muda_cor_selecionado >= TEMPO_MUDA_COR_SELECIONADO) {
						conta_tempo_muda_cor_selecionado = 0;
						if (cor_selecionada_n == 0) {
							cor_selecionada_n = 1;
							borda_paint.setColor(Color.rgb(255, 215, 0));
						} else if (cor_selecionada_n == 1) {
							cor_selecionada_n = 0;
							borda_paint.setColor(Color.rgb(255, 255, 224));
						}
					} else {
						conta_tempo_muda_cor_selecionado++;
					}
				}
			}

			// pontos vindo
			for (int i = 0; i < pontos_pool.size(); i++) {
				Pontos p = pontos_pool.get(i);
				if (p.isVisivel()) {
					p.desenha(c);
				}
			}

			if (modo == 0 && handTutorial != null) {
				handTutorial.desenha(c);
			}

			if (trava_eastereggs == true) {
				if (julio.isVisivel())
					julio.desenha(c);
			}
		}
	}

	/**
	 * With Joe a touch shoots the grid zombie under it; every touch also counts toward the easter
	 * egg.
	 */
	public void tocaZumbi(int x, int y) {
		if (tipo_homem == TiposHomens.JOE) {
			apagaZumbi(x, y);
		}
		// toque no julio ----
		tocaEasterEggs(x, y);
	}

	/**
	 * Counts consecutive taps on the same settled zombie: a new zombie restarts the count at 1,
	 * the same one adds 1, and the 16th tap shows the walking sprite and clears the count. A tap
	 * on empty space leaves the count alone, and while the sprite walks each tap only resets the
	 * reference.
	 */
	private void tocaEasterEggs(int x, int y) {
		// libera o easterEggs ---
		if (same_zumbi_eastereggs != null && trava_eastereggs == false) {
			Zumbi z = getZumbi(x, y);
			if (z != null) {
				if (z == same_zumbi_eastereggs) {
					conta_eastereggs_touch++;
					if (conta_eastereggs_touch == MAX_TOUCH_EASTEREGGS) {
						trava_eastereggs = true;
						conta_eastereggs_touch = 0;
						same_zumbi_eastereggs = null;
						julio.setVisivel(true);
					}
				} else {
					same_zumbi_eastereggs = z;
					conta_eastereggs_touch = 1;
				}
			}
		} else {
			same_zumbi_eastereggs = getZumbi(x, y);
			if (same_zumbi_eastereggs != null) {
				conta_eastereggs_touch = 1;
			}
		}
	}

	/**
	 * Centres the hand on the key zombie; nothing happens when there is none.
	 */
	private void posicionaHandZumbiChaveTutorial() {
		if (zumbi_chave_tutorial != null) {
			handTutorial
					.setPx(zumbi_chave_tutorial.getPx()
							+ (zumbi_chave_tutorial.getW() / 2));
			handTutorial
					.setPy(zumbi_chave_tutorial.getPy()
							+ (zumbi_chave_tutorial.getH() / 2));
			if (!handTutorial.isVisivel()) {
				handTutorial.setVisivel(true);
			}
		}
	}

	/**
	 * Centres the hand on the key zombie's swap partner; nothing happens when there is none.
	 */
	private void posicionaHandZumbiChaveTutorialTroca() {
		if (zumbi_chave_troca != null) {
			handTutorial.setPx(zumbi_chave_troca.getPx()
					+ (zumbi_chave_troca.getW() / 2));
			handTutorial.setPy(zumbi_chave_troca.getPy()
					+ (zumbi_chave_troca.getH() / 2));
			if (!handTutorial.isVisivel()) {
				handTutorial.setVisivel(true);
			}
		}
	}

	private void carregaMesadeSom() {
		// At most six sounds play at once, on the music stream.
		sound_pool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * The counter climbs to 99 and then resets, so a round happens every 100th frame; half the
	 * rounds play 0, 1 or 2 random screams.
	 */
	private void zumbiGrita() {
		if (conta_tempo_gritar == TEMPO_GRITAR) {
			conta_tempo_gritar = 0;
			int c = aleatorio.nextInt(CHANCE_ZUMBI_GRITAR);
			if (c == 0) {
				int qnt_gritos = aleatorio.nextInt(3);
				for (int i = 0; i < qnt_gritos; i++) {
					int v = aleatorio.nextInt(idSom_grito_pool.length);
					tocaSom(idSom_grito_R[v], idSom_grito_pool[v]);
				}
			}
		} else {
			conta_tempo_gritar++;
		}
	}

	/**
	 * True when any corner of the first rectangle lies inside the second, edges included; only
	 * corner containment is tested, so an overlap where no corner of the first lies inside the
	 * second returns false.
	 */
	public boolean colisao2d(int obj1X, int obj1Y, int obj1W, int obj1H,
			int obj2X, int obj2Y, int obj2W, int obj2H) {
		// verifica se algum canto do objeto 1 está dentro do objeto 2
		return (obj1X >= obj2X && obj1X <= obj2X + obj2W
				&& obj1Y >= obj2Y && obj1Y <= obj2Y + obj2H)
				|| (obj1X + obj1W >= obj2X && obj1X + obj1W <= obj2X + obj2W
						&& obj1Y >= obj2Y && obj1Y <= obj2Y + obj2H)
				|| (obj1X >= obj2X && obj1X <= obj2X + obj2W
						&& obj1Y + obj1H >= obj2Y && obj1Y + obj1H <= obj2Y + obj2H)
				|| (obj1X + obj1W >= obj2X && obj1X + obj1W <= obj2X + obj2W
						&& obj1Y + obj1H >= obj2Y && obj1Y + obj1H <= obj2Y + obj2H);
	}

	/**
	 * An attacker touching the man's cell-sized box stops both loop flags and calls the view's
	 * gameOver once, then stops checking.
	 */
	private void isFimJogo() {
		for (int i = 0; i < zumbi_ataque_pool.size(); i++) {
			Zumbi z = zumbi_ataque_pool.get(i);
			if (z.isVivo()
					&& colisao2d(z.getPx(), z.getPy(), z.getW(), z.getH(),
							homem.getPx(), homem.getPy(),
							dimensao_base.getLargura(),
							dimensao_base.getAltura())) {
				jogando = false;
				rodando = false;
				tela.gameOver();
				break;
			}
		}
	}

	/**
	 * Toggles sound and the icon, only while jogando is true.
	 */
	public void mute() {
		if (jogando) {
			audio = !audio;
			audio_sprite.mute(audio);
		}
	}

	public boolean isAudio() {
		return audio;
	}

	/**
	 * Stopping also releases the SoundPool and nulls it, after which play() skips playback.
	 */
	public void setRodando(boolean rodando) {
		this.jogando = rodando;
		this.rodando = rodando;
		if (!rodando) {
			if (sound_pool != null) {
				sound_pool.release();
				sound_pool = null;
			}
		}
	}

	public boolean isRodando() {
		return rodando;
	}

	/**
	 * Places a fixed tutorial layout of five zombies, one per column, with types 11 to 15.
	 * zumbi_rect_tutorial_pool holds the zombies podeSuapar lets the player swap, and the key
	 * fields tell desenha where the hand goes. Later steps reuse zombies kept from earlier layouts
	 * through the zumbi_temp_tutorial fields.
	 */
	private void addZumbiTutorial(int passo) {
		Zumbi z;
		if (passo == 1) {
			z = novoZumbi(11, 0);
			zumbi_temp.add(z);
			zumbi_rect_tutorial_pool.add(z);

			z = novoZumbi(11, 1);
			zumbi_temp.add(z);
			zumbi_rect_tutorial_pool.add(z);

			z = novoZumbi(15, 2);
			zumbi_temp.add(z);
			zumbi_chave_troca = z;
			zumbi_temp_tutorial3 = z;

			z = novoZumbi(11, 3);
			zumbi_temp.add(z);
			zumbi_rect_tutorial_pool.add(z);
			zumbi_chave_tutorial = z;

			zumbi_temp_tutorial = novoZumbi(14, 4);
			zumbi_temp.add(zumbi_temp_tutorial);
		} else if (passo == 2) {
			// Step 2 starts from the type-14 zombie kept from step 1 as the new key, and its
			// partner is a type-15 arriving in column 4 from the other side.
			zumbi_rect_tutorial_pool.clear();
			zumbi_temp.clear();
			if (zumbi_temp_tutorial != null) {
				zumbi_rect_tutorial_pool.add(zumbi_temp_tutorial);
				zumbi_chave_tutorial = zumbi_temp_tutorial;
			}

			z = novoZumbiComLado(15, 4, 1);
			zumbi_temp.add(z);
			zumbi_chave_troca = z;

			z = novoZumbi(11, 0);
			zumbi_temp.add(z);

			z = novoZumbi(11, 1);
			zumbi_temp.add(z);

			z = novoZumbi(14, 2);
			zumbi_temp.add(z);
			zumbi_rect_tutorial_pool.add(z);

			z = novoZumbi(14, 3);
			zumbi_temp.add(z);
			zumbi_rect_tutorial_pool.add(z);
		} else if (passo == 3) {
			zumbi_temp.add(novoZumbi(13, 0));
			zumbi_temp.add(novoZumbi(12, 1));
			zumbi_temp.add(novoZumbi(13, 2));

			z = novoZumbi(14, 3);
			zumbi_temp.add(z);
			zumbi_temp_tutorial2 = z;
			zumbi_temp.add(novoZumbi(12, 4));
		} else if (passo == 4) {
			zumbi_temp.add(novoZumbi(11, 0));
			zumbi_temp.add(novoZumbi(14, 1));
			zumbi_temp.add(novoZumbi(12, 2));

			zumbi_temp_tutorial = novoZumbi(15, 3);
			zumbi_temp.add(zumbi_temp_tutorial);
			zumbi_temp.add(novoZumbi(11, 4));
		} else if (passo == 5) {
			zumbi_temp.add(novoZumbi(12, 0));
			zumbi_temp.add(novoZumbi(14, 1));
			zumbi_temp.add(novoZumbi(11, 2));

			z = novoZumbi(15, 3);
			zumbi_temp.add(z);
			zumbi_rect_tutorial_pool.add(z);
			// Step 5 outlines zombies from three layouts: the new type 15, the type 15 kept from
			// step 4 and the one kept from step 1, with the step-3 type 14 as swap partner.
			zumbi_rect_tutorial_pool.add(zumbi_temp_tutorial);
			zumbi_rect_tutorial_pool.add(zumbi_temp_tutorial3);
			zumbi_chave_tutorial = zumbi_temp_tutorial3;
			zumbi_chave_troca = zumbi_temp_tutorial2;
			zumbi_temp.add(novoZumbi(12, 4));
		} else if (passo == 10) {
			zumbi_temp.add(novoZumbi(11, 0));
			zumbi_temp.add(novoZumbi(14, 1));
			zumbi_temp.add(novoZumbi(12, 2));
			zumbi_temp.add(novoZumbi(15, 3));
			zumbi_temp.add(novoZumbi(11, 4));
		} else if (passo == 11) {
			zumbi_temp.add(novoZumbi(15, 0));
			zumbi_temp.add(novoZumbi(11, 1));
			zumbi_temp.add(novoZumbi(11, 2));
			zumbi_temp.add(novoZumbi(14, 3));
			zumbi_temp.add(novoZumbi(15, 4));
		} else if (passo == 12) {
			zumbi_temp.add(novoZumbi(12, 0));
			zumbi_temp.add(novoZumbi(14, 1));
			zumbi_temp.add(novoZumbi(11, 2));
			zumbi_temp.add(novoZumbi(14, 3));
			zumbi_temp.add(novoZumbi(12, 4));
		}
	}

	/**
	 * Ignored until inicializa2 has run; resetting conta_pausa restarts the idle timeout in run().
	 */
	public void setPause(boolean b) {
		if (inicializada2) {
			pausa = b;
			conta_pausa = 0;
		}
	}

	/**
	 * Builds a new man of the chosen type at the old one's position and animation, with a fresh
	 * hand, then recycles the old bitmap; a repeat of the current type does nothing.
	 */
	public void setaTipoHomem(TiposHomens tp) {
		if (tp != tipo_homem) {
			tipo_homem = tp;
			Homem homem_2 = new Homem(tela, tela.getWidth(), 0, tipo_homem);
			homem_2.setPx(homem.getPx());
			homem_2.setPy(homem.getPy());
			homem_2.setSequencia(homem.getSequencia());
			Mao mao_homem_panico = new Mao(homem_2, tela, false, 0, 0, 9, true);
			// instancia a mção com a pistola
			mao_homem_panico.setVisivel(true);
			homem_2.setMao(mao_homem_panico);
			homem_2.setVisivel(true);
			homem.img.recycle();
			homem = homem_2;
		}
	}

	/**
	 * Random start in the top half of the screen, one of two speeds at random, and on a coin flip
	 * setPosicao(1).
	 */
	private void addNuvens() {
		int tmp_py = aleatorio.nextInt(tela.getHeight() / 2);
		int tmp_px = aleatorio.nextInt(tela.getWidth());
		Nuvens n = new Nuvens(tela, tmp_px, tmp_py);
		if (aleatorio.nextInt(2) == 0) {
			n.setVelocidadeMovimento(velocidade_nuvens1);
		} else {
			n.setVelocidadeMovimento(velocidade_nuvens2);
		}
		if (aleatorio.nextInt(2) == 0) {
			n.setPosicao(1);
		}
		n.setVisivel(true);
		nuvens.add(n);
	}

	/**
	 * Plays only when sound is on and the game is not paused, at the same volume on both channels,
	 * priority 0, no loop and normal rate.
	 */
	private void play(int id) {
		if (audio && !pausa) {
			if (sound_pool != null) {
				sound_pool.play(id, volume, volume, 0, 0, 1);
			}
		}
	}

	/**
	 * Moves both balloons and the bar up by velocidade_barra_subida per frame, each clamped to its
	 * limit, and keeps the man standing on the bar. When the right balloon is at its limit the man
	 * is marked positioned, gets the hand sprite, bobbing starts and the play clock begins.
	 */
	private void sobeBarra() {
		// verifica se o balão está na altura limite
		if (balao_direita.getPy() > limite_altura_balao) {
			if (balao_direita.getPy() - velocidade_barra_subida < limite_altura_balao) {
				balao_direita.setPy(limite_altura_balao);
			} else {
				balao_direita.setPy(balao_direita.getPy()
						- velocidade_barra_subida);
			}
		} else { // o baçao chegou na altura limite
			pode_subir_barra = false;
			homem.setPosicionado(true);
			int[] e = { 0, 1 };
			homem.setSequencia(e);
			ima = new Mao(homem, tela, true, 0, 0, 17, true);
			// The hand is placed 35% of its height above the man's bottom; a 100 px hand sits 35
			// px up.
			int pos_porcen_mao_y = (int) ((ima.getH() / 100.0) * 35.0);
			int altura_arma = (homem.getPy() + homem.getH() - pos_porcen_mao_y);
			ima.setPy(altura_arma);
			ima.setVisivel(true);
			homem.setMao(ima);
			movimenta_barra = true;
			homem_posicionado = true;
			tempo_inicial = System.currentTimeMillis();
		}

		// verifica se o baçao ta na altura limite
		if (balao_esquerda.getPy() > limite_altura_balao) {
			if (balao_esquerda.getPy() - velocidade_barra_subida < limite_altura_balao) {
				balao_esquerda.setPy(limite_altura_balao);
			} else {
				balao_esquerda.setPy(balao_esquerda.getPy()
						- velocidade_barra_subida);
			}
		}
		// sobe a barra
		if (barra.getPy() > limite_altura_barra) {
			if (barra.getPy() - velocidade_barra_subida < limite_altura_barra) {
				barra.setPy(limite_altura_barra);
			} else {
				barra.setPy(barra.getPy() - velocidade_barra_subida);
			}
		}
		homem.setPy(barra.getPy() - homem.getH());
	}

	/**
	 * Every sixth call moves both balloons and the bar by one rise step, alternately up and down,
	 * and puts the man and every live attacker back on the bar so they bob with it.
	 */
	private void movimentaBarra() {
		if (conta_movimento >= MOVIMENTO) {
			conta_movimento = 0;
			if (alterna_movimento == 1) {
				balao_direita.setPy(balao_direita.getPy()
						- velocidade_barra_subida);
				balao_esquerda.setPy(balao_esquerda.getPy()
						- velocidade_barra_subida);
				barra.setPy(barra.getPy() - velocidade_barra_subida);
				alterna_movimento = 0;
			} else {
				balao_direita.setPy(balao_direita.getPy()
						+ velocidade_barra_subida);
				balao_esquerda.setPy(balao_esquerda.getPy()
						+ velocidade_barra_subida);
				barra.setPy(barra.getPy() + velocidade_barra_subida);
				alterna_movimento = 1;
			}
			homem.setPy(barra.getPy() - homem.getH());
			for (Zumbi z : zumbi_ataque_pool) {
				if (z.isVivo()) {
					z.setPy(barra.getPy() - homem.getH());
				}
			}

		} else {
			conta_movimento++;
		}
	}

	/**
	 * Walks the man left by velocidade_homem, clamped so he stops exactly at limite_pos_h_man; the
	 * next call after arrival enables the rise.
	 */
	private void movimentaHomem() {
		// move o homem até ele chegar no limite
		if (homem.getPx() > limite_pos_h_man) {
			if (homem.getPx() - velocidade_homem < limite_pos_h_man) {
				homem.setPx(limite_pos_h_man);
			} else {
				homem.setPx(homem.getPx() - velocidade_homem);
			}
		} else { // chegou no lugar, habilita a subida da barra
			pode_subir_barra = true;
		}
	}

	public void direcionaMao(int x, int y) {
		if (homem != null) {
			homem.direcaoMao(x, y);
		}
	}

	public boolean isZumbi(int tx, int ty) {
		return (getZumbi(tx, ty) != null);
	}

	/**
	 * Only after the man is positioned. First tap selects, tapping the selection deselects,
	 * tapping an orthogonal neighbour tries a swap and any other tap moves the selection.
	 */
	public void analisaToque(int tx, int ty) {
		if (homem.isPosicionado()) {
			// toque no julio
			tocaEasterEggs(tx, ty);
			if (zumbi_selecionado == null) {
				marcaZumbi(tx, ty);
			} else {
				Zumbi z = getZumbi(tx, ty);
				if (z == zumbi_selecionado) {
					desmarcarZumbi();
				} else {
					int d_x = Math.abs(z.getPx() - zumbi_selecionado.getPx());
					int d_y = Math.abs(z.getPy() - zumbi_selecionado.getPy());
					// Distances are rounded up to whole cells: 100 px apart with 100 px cells
					// gives 1 (neighbour), 150 px gives ceil(1.5) = 2 (not a neighbour).
					int dif_x = (int) Math.ceil((float) d_x / z.getW());
					int dif_y = (int) Math.ceil((float) d_y / z.getH());
					if ((dif_x == 1 && dif_y == 0)
							|| (dif_y == 1 && dif_x == 0)) {
						suapaZumbi(zumbi_selecionado, z);
					} else {
						zumbi_selecionado = z;
					}
				}
			}
		}
	}

	/**
	 * A swap is allowed when z1 would form a line in z2's cell or z2 would in z1's. On success the
	 * two exchange grid cells, indices, pixel positions and fall destinations, the swap sound
	 * plays and the match check is armed; otherwise the selection moves to z2.
	 */
	private void suapaZumbi(Zumbi z1, Zumbi z2) {
		boolean pode_suapar = false;
		Xy xy_z_selecionado = getPosicaoVetorZumbi(z1);
		Xy xy_z = getPosicaoVetorZumbi(z2);

		pode_suapar = podeSuapar(z1, xy_z);
		if (!pode_suapar) {
			pode_suapar = podeSuapar(z2, xy_z_selecionado);
		}
		if (pode_suapar) {
			int d = tela.getHeight() - piso_grama_py;
			tocaSom(R.raw.transition, idSom_transition);

			// z1 vai para a posição do z2
			int vetor_y_selecionado = ((int) (Math.ceil((z2.getDestinoY() - d)
					/ (double) dimensao_base.getAltura())));
			zumbi_matriz[vetor_y_selecionado][z2.getPosicaoVetorX()] = z1;
			int vetor_x = z1.getPosicaoVetorX();
			z1.setVetorY(vetor_y_selecionado);
			z1.setVetorX(z2.getPosicaoVetorX());
			// z1's old destination, index and position are saved before being overwritten so z2
			// can take them.
			int dst_y = z1.getDestinoY();
			int n_x = z1.getPx();
			int n_y = z1.getPy();
			z1.setPx(z2.getPx());
			z1.setPy(z2.getPy());
			z1.setDestinoY(z2.getDestinoY());

			// z2 vai para a posição do z1
			int vetor_y_historico = ((int) (Math.ceil((dst_y - d)
					/ (double) dimensao_base.getAltura())));
			zumbi_matriz[vetor_y_historico][vetor_x] = z2;
			z2.setVetorY(vetor_y_historico);
			z2.setVetorX(vetor_x);
			z2.setPx(n_x);
			z2.setPy(n_y);
			z2.setDestinoY(dst_y);

			// In the tutorial the first swap made while the hand is visible hides it and clears
			// the outlines.
			if (modo == 0) {
				if (handTutorial != null) {
					if (handTutorial.isVisivel()) {
						handTutorial.setVisivel(false);
						zumbi_rect_tutorial_pool.clear();
					}
				}
			}
			trava_analisa = true;

		} else {
			zumbi_selecionado = z2;
		}
	}

	public int getPontos() {
		return pontos;
	}

	/**
	 * In the tutorial only outlined zombies may move; jogando is cleared during the check and set
	 * back to true on both return paths.
	 */
	private boolean podeSuapar(Zumbi z, Xy novaPosicao) {
		boolean pode = false;
		jogando = false;
		if (modo == 0) {
			if (zumbi_rect_tutorial_pool.contains(z)) {
				pode = podePular(novaPosicao, z, pode);
			} else {
				jogando = true;
				return false;
			}
		} else {
			pode = podePular(novaPosicao, z, pode);
		}

		jogando = true;
		return pode;
	}

	/**
	 * Tests whether z placed at novaPosicao would have two same-type zombies in a line: two to the
	 * left, two to the right, two above, two below, or one on each side vertically or
	 * horizontally. Each directional scan returns a ";" list of consecutive matches, and two
	 * entries are enough: moving a type 12 into column 3 with type 12 in columns 2 and 1 scans
	 * "2;1;", which splits into two.
	 */
	private boolean podePular(Xy novaPosicao, Zumbi z, boolean pode) {
		if (novaPosicao.getVx() >= 2 && pode == false) {
			String s = getZumbiIgualZumbiX(z, novaPosicao.getVx(),
					novaPosicao.getVy(), '-');
			String[] x_splite = s.split(TOKEN_ZUMBINS_IGUAIS);
			if (x_splite.length >= 2) {
				pode = true;
			}
		}
		// With five columns, positions 0 to 2 have two cells to their right; the vertical checks
		// below use rows 2 and up and rows up to length - 3 the same way.
		if (novaPosicao.getVx() <= 2 && pode == false) {
			String s = getZumbiIgualZumbiX(z, novaPosicao.getVx(),
					novaPosicao.getVy(), '+');
			String[] x_splite = s.split(TOKEN_ZUMBINS_IGUAIS);
			if (x_splite.length >= 2) {
				pode = true;
			}
		}
		if (novaPosicao.getVy() >= 2 && pode == false) {
			String s = getZumbiIgualZumbiY(z, novaPosicao.getVx(),
					novaPosicao.getVy(), '-');
			String[] y_splite = s.split(TOKEN_ZUMBINS_IGUAIS);
			if (y_splite.length >= 2) {
				pode = true;
			}
		}
		if (novaPosicao.getVy() <= qnt_zumbi_vertical - 3 && pode == false) {
			String s = getZumbiIgualZumbiY(z, novaPosicao.getVx(),
					novaPosicao.getVy(), '+');
			String[] y_splite = s.split(TOKEN_ZUMBINS_IGUAIS);
			if (y_splite.length >= 2) {
				pode = true;
			}
		}
		if (novaPosicao.getVy() - 1 >= 0
				&& novaPosicao.getVy() + 1 < zumbi_matriz.length && pode == false) {
			Zumbi zCima = zumbi_matriz[novaPosicao.getVy() - 1][novaPosicao
					.getVx()];
			Zumbi zBaixo = zumbi_matriz[novaPosicao.getVy() + 1][novaPosicao
					.getVx()];
			if (zCima != null && zBaixo != null && zCima != z && zBaixo != z
					&& zCima.getTipo() == z.getTipo()
					&& zBaixo.getTipo() == z.getTipo()) {
				pode = true;
			}
		}
		// Despite the names, zCima and zBaixo here are the left and right neighbours.
		if (novaPosicao.getVx() - 1 >= 0
				&& novaPosicao.getVx() + 1 < QUANTIDADE_HORIZONTAL_ZUMBI
				&& pode == false) {
			Zumbi zCima = zumbi_matriz[novaPosicao.getVy()][novaPosicao.getVx() - 1];
			Zumbi zBaixo = zumbi_matriz[novaPosicao.getVy()][novaPosicao
					.getVx() + 1];
			if (zCima != null && zBaixo != null && zCima != z && zBaixo != z
					&& zCima.getTipo() == z.getTipo()
					&& zBaixo.getTipo() == z.getTipo()) {
				pode = true;

			}
		}
		return pode;
	}

	private Xy getPosicaoVetorZumbi(Zumbi z) {
		return new Xy(z.getPosicaoVetorX(), z.getPosicaoVetorY());
	}

	public void marcaZumbi(int tx, int ty) {
		zumbi_selecionado = getZumbi(tx, ty);
	}

	public void desmarcarZumbi() {
		zumbi_selecionado = null;
	}

	/**
	 * Hit-tests only horizontally settled zombies, using the bottom cell-height slice of each
	 * sprite, and returns the first hit in row-major order or null.
	 */
	private Zumbi getZumbi(int tx, int ty) {
		for (int y = 0; y < zumbi_matriz.length; y++) {
			for (int x = 0; x < zumbi_matriz[y].length; x++) {
				Zumbi z = zumbi_matriz[y][x];
				if (z != null) {
					if (z.isFixoX()) {
						int diferencaY = z.getH() - dimensao_base.getAltura();
						if (colidio(z.getPx(),
								(z.getPy() + diferencaY), z.getPx()
										+ z.getW(),
								(z.getPy() + diferencaY)
										+ dimensao_base.getAltura(), tx, ty)) {
							return z;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Shoots an attacker under the tap: fires the hand animation, spawns blood, a corpse and a +20
	 * popup, kills it, and takes one bullet; only the first hit counts.
	 */
	public void mataZumbi(int x, int y) {
		for (int i = 0; i < zumbi_ataque_pool.size(); i++) {
			Zumbi z = zumbi_ataque_pool.get(i);
			if (z.isVivo()) {
				int diferencaY = z.getH() - dimensao_base.getAltura();
				if (colidio(
						z.getPx(),
						(z.getPy() + diferencaY),
						z.getPx() + z.getW(),
						(z.getPy() + diferencaY)
								+ dimensao_base.getAltura(), x, y)) {
					homem.getMao().ativarLoopTemp();
					posicionaSangue(z.getPx(), z.getPy());
					posicionaCorpo(z, x);
					addPontos(20, z.getPx(), z.getPy());
					z.setVivo(false);
					pontos += 20;
					quantidade_bala--;
					break;
				}
			}
		}
	}

	/**
	 * Arms the match check on every tap, then, if bullets remain, removes the first settled grid
	 * zombie under the tap and spends one bullet. In tutorial step 7 using the last bullet
	 * advances to step 8. A hit then plays the shot and a death scream, spawns blood, a corpse and
	 * a +5 popup, adds 5 points and recycles the bitmap.
	 */
	public void apagaZumbi(int tx, int ty) {
		destrava_AnalisaVetor();
		Zumbi zumbi_historico_posicao = null;
		boolean achou = false;
		jogando = false;
		if (quantidade_bala > 0) {
			for (int y = 0; y < zumbi_matriz.length; y++) {
				for (int x = 0; x < zumbi_matriz[y].length; x++) {
					Zumbi z = zumbi_matriz[y][x];
					if (z != null) {
						if (z.isFixoX()) {
							int diferencaY = z.getH() - dimensao_base.getAltura();
							if (colidio(z.getPx(), (z.getPy() + diferencaY),
									z.getPx() + z.getW(),
									(z.getPy() + diferencaY)
									+ dimensao_base.getAltura(), tx, ty)) {
								zumbi_historico_posicao = z;
								zumbi_matriz[y][x] = null;
								quantidade_bala--;
								if(passo_7 && modo == 0){
									if(passo == 7 && quantidade_bala == 0){
										passo_7 = false;
										passo_8 = true;
									}
								}
								achou = true;
							}
						}
					}
					// Both loops stop after the first hit so a tap removes at most one zombie.
					if (achou) {
						break;
					}
				}
				if (achou) {
					break;
				}
			}
		}
		jogando = true;
		if (zumbi_historico_posicao != null) {
			homem.getMao().ativarLoopTemp();
			tocaSom(R.raw.shotgun, idSom_tiro);
			posicionaSangue(zumbi_historico_posicao.getPx(),
					zumbi_historico_posicao.getPy());
			int v = aleatorio.nextInt(idSom_morte_pool.length);
			tocaSom(idSom_morte_R[v], idSom_morte_pool[v]);
			posicionaCorpo(zumbi_historico_posicao, tx);
			addPontos(PONTOS_POR_TIRO, zumbi_historico_posicao.getPx(),
					zumbi_historico_posicao.getPy());
			zumbi_historico_posicao.setVivo(false);
			zumbi_historico_posicao.img.recycle();
			pontos += PONTOS_POR_TIRO;
		}
	}

	/**
	 * Scans column vetor_x from row 0 down: the zombie in row 1 is lifted onto the bar, aimed at
	 * the man and added to the attackers; zombies in other rows move to the row above.
	 */
	public void sobeZumbi(int vetor_x) {
		// o zumbi subiu
		// verifica se subiu até a ultima linha da matriz ---
		for (int y = 0; y < zumbi_matriz.length; y++) {
			Zumbi z = zumbi_matriz[y][vetor_x];
			if (z != null) {
				if(y == 1){
					z.setPy(barra.getPy() - z.getH());
					// A zombie right of the man heads to his x; one on or left of it heads to his
					// x plus one cell width, so each approaches from its own side.
					if(z.getPx() > homem.getPx()){
						z.setDestinoX(homem.getPx());
					}else if(z.getPx() <= homem.getPx()){
						z.setDestinoX(homem.getPx() + dimensao_base.getLargura());
					}
					zumbi_ataque_pool.add(z);
				}else{
					zumbi_matriz[y][vetor_x] = null;
					zumbi_matriz[y - 1][vetor_x] = z;
					z.setPosicaoVetorY(y - 1);
				}
			}
		}
	}

	/**
	 * New zombies start in the last row of column posicaoX; with UNIT 8 they fall at 8, rise at
	 * ceil(2.4) = 3 and slide at ceil(6.4) = 7 px per frame.
	 */
	private Zumbi novoZumbi(int tipo, int posicaoX) {
		Zumbi z_tmp = new Zumbi(tela, tipo, posicaoX,
				(zumbi_matriz.length - 1), zumbi_matriz, this, piso_grama_py);
		z_tmp.setVelocidadeMovimentoQueda((int) Math.ceil(UNIT
				* VELOCIDADE_ZUMBI_QUEDA_PORC));
		z_tmp.setVelocidadeMovimentoY((int) Math.ceil(UNIT
				* VELOCIDADE_ZUMBI_SUBIDA_PORC));
		z_tmp.setVelocidadeMovimentoX((int) Math.ceil(UNIT
				* VELOCIDADE_ZUMBI_HORIZONTAL_PORC));
		return z_tmp;
	}

	/**
	 * Same as novoZumbi but passes a side to the Zumbi constructor; the tutorial uses side 1 for
	 * its column-4 arrival.
	 */
	private Zumbi novoZumbiComLado(int tipo, int posicaoX, int lado) {
		Zumbi z_tmp = new Zumbi(tela, tipo, posicaoX,
				(zumbi_matriz.length - 1), zumbi_matriz, this, piso_grama_py,
				lado);
		z_tmp.setVelocidadeMovimentoQueda((int) Math.ceil(UNIT
				* VELOCIDADE_ZUMBI_QUEDA_PORC));
		z_tmp.setVelocidadeMovimentoY((int) Math.ceil(UNIT
				* VELOCIDADE_ZUMBI_SUBIDA_PORC));
		z_tmp.setVelocidadeMovimentoX((int) Math.ceil(UNIT
				* VELOCIDADE_ZUMBI_HORIZONTAL_PORC));
		return z_tmp;
	}

	/**
	 * pw and ph are the right and bottom coordinates, not sizes; edges count as inside.
	 */
	private boolean colidio(int px, int py, int pw, int ph, int x, int y) {
		if (x >= px && x <= pw) {
			if (y >= py && y <= ph) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the touch is above the man's feet.
	 */
	public boolean isTouchCima(int x, int y) {
		return (y < homem.getPy() + homem.getH());
	}

	/**
	 * Only after the man is positioned, and only in tutorial step 6 or normal play; in step 6 the
	 * first call advances to step 7. It toggles between the plain hand and the shotgun, which is
	 * created once and comes with a random reload sound; armado only becomes true for Joe, and the
	 * selection is cleared both ways.
	 */
	public void alternaArma(){
		if(homem_posicionado && ((passo == 6 && modo == 0) || modo == 1)){
			if(passo == 6){
				if(passo_6){
					passo_6 = false;
					handTutorial.setVisivel(false);
					if(tipo_homem == TiposHomens.JOE){
						passo_7 = true;
					}
					passo = 7;
				}
			}
			if(armado == false){
				//nomral > passa para armado ---
				ima.setVisivel(false);
				if(tipo_homem == TiposHomens.JOE){
					if(doze == null){
						doze = new Mao(homem, tela, true, 0, 0, 10, false);
					}
					doze.setVisivel(true);
					homem.setMao(doze);	
					armado = true;

					int v = aleatorio.nextInt(idSom_reloadArma_pool.length);
					tocaSom(idSom_reloadArma_R[v], idSom_reloadArma_pool[v]);
				}

				zumbi_selecionado = null;
			}else{
				if(tipo_homem == TiposHomens.JOE){
					if(doze != null)
						doze.setVisivel(false);
				}
				ima.setVisivel(true);
				homem.setMao(ima);
				armado = false;
				zumbi_selecionado = null;
			}
		}
	}

	private void addMaisZumbi() {
		int id_retorna = 15;
		// nextInt(5) + 11 draws types 11 to 15; each later draw is passed with the previous draw
		// to diversificaZumbiInicial before going to columns 1 to 4.
		int random_zumbi = aleatorio.nextInt(id_retorna - 10) + 11;
		zumbi_temp.add(novoZumbi(random_zumbi, 0));
		int random_zumbi2 = aleatorio.nextInt(id_retorna - 10) + 11;
		zumbi_temp.add(novoZumbi(
				diversificaZumbiInicial(random_zumbi, random_zumbi2), 1));
		random_zumbi = random_zumbi2;
		random_zumbi2 = aleatorio.nextInt(id_retorna - 10) + 11;
		random_zumbi2 = diversificaZumbiInicial(random_zumbi, random_zumbi2);
		zumbi_temp.add(novoZumbi(random_zumbi2, 2));
		random_zumbi = random_zumbi2;
		random_zumbi2 = aleatorio.nextInt(id_retorna - 10) + 11;
		random_zumbi2 = diversificaZumbiInicial(random_zumbi, random_zumbi2);
		zumbi_temp.add(novoZumbi(random_zumbi2, 3));
		random_zumbi = random_zumbi2;
		random_zumbi2 = aleatorio.nextInt(id_retorna - 10) + 11;
		random_zumbi2 = diversificaZumbiInicial(random_zumbi, random_zumbi2);
		zumbi_temp.add(novoZumbi(random_zumbi2, 4));
	}

	/**
	 * When both types match the second is shifted by one: 14 or 15 become 13 or 14, and 11 to 13
	 * go up, so 11 and 11 give 12.
	 */
	private int diversificaZumbiInicial(int primeiro, int segundo) {
		int id_retorna = segundo;
		if (primeiro == id_retorna) {
			if ((id_retorna + 1) > 14) {
				id_retorna--;
			} else {
				id_retorna++;
			}
		}
		return id_retorna;
	}

	public boolean isArmado() {
		return armado;
	}

	/**
	 * Finds one run of three or more per row and per column, then removes them. For each row,
	 * start columns 0 to 2 are tried: s is the start index plus the matching indices to its right,
	 * three or more entries mark a run, and x jumps to the run's end. Row [12,12,12,14,13] yields
	 * "0;1;2;" and stops. Columns work the same way with start rows 0 to rows-3. Removal sets each
	 * zombie dead, spawns smoke and a +5 popup, clears the cell and plays the poof sound. A zombie
	 * in both a row and a column run is counted once, since the column pass skips null cells.
	 */
	public void analisaVetor() {
		String[] vy = new String[qnt_zumbi_vertical];
		String[] vx = new String[QUANTIDADE_HORIZONTAL_ZUMBI];
		jogando = false;
		int ateX = QUANTIDADE_HORIZONTAL_ZUMBI - QUANTIDADE_SPRITES_ZUMBI + 2;
		for (int y = 0; y < zumbi_matriz.length; y++) {
			for (int x = 0; x <= ateX; x++) {
				String s = x + TOKEN_ZUMBINS_IGUAIS + getZumbiIgualX(y, x);
				String[] x_splite = s.split(TOKEN_ZUMBINS_IGUAIS);
				if (x_splite.length >= 3) {
					vy[y] = s;
					if (x_splite.length > QUANTIDADE_HORIZONTAL_ZUMBI) {
						break;
					}
				}
				if (x_splite.length > 2) {
					int novo_x = Integer
							.parseInt(x_splite[x_splite.length - 1]);
					x = novo_x;
				}
			}
		}

		int ateY = qnt_zumbi_vertical - QUANTIDADE_SPRITES_ZUMBI + 2;
		for (int x = 0; x < QUANTIDADE_HORIZONTAL_ZUMBI; x++) {
			for (int y = 0; y <= ateY; y++) {
				String s = y + TOKEN_ZUMBINS_IGUAIS + getZumbiIgualY(y, x);
				String[] y_splite = s.split(TOKEN_ZUMBINS_IGUAIS);
				if (y_splite.length >= 3) {
					vx[x] = s;
					if (y_splite.length > qnt_zumbi_vertical) {
						break;
					}
				}
				if (y_splite.length > 2) {
					int novo_y = Integer
							.parseInt(y_splite[y_splite.length - 1]);
					y = novo_y;
				}
			}
		}

		boolean entrou_apaga_zumbi = false;
		for (int y = 0; y < vy.length; y++) {
			if (vy[y] != null) {
				String s[] = vy[y].split(TOKEN_ZUMBINS_IGUAIS);
				if (s.length >= 3) {
					for (int x = 0; x < s.length; x++) {
						int idX = Integer.parseInt(s[x]);
						if (zumbi_matriz[y][idX] != null) {
							zumbi_matriz[y][idX].setVivo(false);
							posicionaFumaca(zumbi_matriz[y][idX].getPx(),
									zumbi_matriz[y][idX].getPy());
							addPontos(PONTOS_POR_GRUPO,
									zumbi_matriz[y][idX].getPx(),
									zumbi_matriz[y][idX].getPy());
							entrou_apaga_zumbi = true;
							zumbi_matriz[y][idX].img.recycle();
							zumbi_matriz[y][idX] = null;
							pontos += PONTOS_POR_GRUPO;
							tocaSom(R.raw.poof, idSom_poof);
						}
					}
				}
			}
		}

		for (int x = 0; x < vx.length; x++) {
			if (vx[x] != null) {
				String sx[] = vx[x].split(TOKEN_ZUMBINS_IGUAIS);
				if (sx.length >= 3) {
					for (int y = 0; y < sx.length; y++) {
						int idY = Integer.parseInt(sx[y]);
						if (zumbi_matriz[idY][x] != null) {
							zumbi_matriz[idY][x].setVivo(false);
							posicionaFumaca(zumbi_matriz[idY][x].getPx(),
									zumbi_matriz[idY][x].getPy());
							addPontos(PONTOS_POR_GRUPO,
									zumbi_matriz[idY][x].getPx(),
									zumbi_matriz[idY][x].getPy());
							entrou_apaga_zumbi = true;
							zumbi_matriz[idY][x].img.recycle();
							zumbi_matriz[idY][x] = null;
							pontos += PONTOS_POR_GRUPO;
							tocaSom(R.raw.poof, idSom_poof);
						}
					}
				}
			}
		}

		// In the tutorial any removal advances the current step: 1 to 2, 2 to 3 and 5 to 6.
		if (modo == 0) {
			if (entrou_apaga_zumbi) {
				if (passo == 1) {
					passo_2 = true;
				} else if (passo == 2) {
					passo_3 = true;
				} else if (passo == 5) {
					passo_6 = true;
					passo = 6;
				}
			}
		}
		jogando = true;
	}

	/**
	 * Recursively lists the indices to the right of x that share z1's type in an unbroken chain,
	 * requiring both cells settled vertically; it returns "" when the next cell breaks the chain.
	 */
	private String getZumbiIgualX(int y, int x) {
		String s = "";
		// ve se x está dentro da linha do vetor
		if (x + 1 < zumbi_matriz[y].length) {
			Zumbi z1 = zumbi_matriz[y][x];
			Zumbi z2 = zumbi_matriz[y][x + 1];
			if (z1 != null && z2 != null) {
				if (z1.isFixoY() && z2.isFixoY()) {
					if (z1.getTipo() == z2.getTipo()) {
						s += (x + 1) + TOKEN_ZUMBINS_IGUAIS
								+ getZumbiIgualX(y, x + 1);
					}
				}
			}
		}
		return s;
	}

	/**
	 * Same as getZumbiIgualX but walking down the column and without the vertical-settled check.
	 */
	private String getZumbiIgualY(int y, int x) {
		String s = "";
		// ve se y está dentro da coluna do vetor
		if (y + 1 < zumbi_matriz.length) {
			Zumbi z1 = zumbi_matriz[y][x];
			Zumbi z2 = zumbi_matriz[y + 1][x];
			if (z1 != null && z2 != null) {
				if (z1.getTipo() == z2.getTipo()) {
					s += (y + 1) + TOKEN_ZUMBINS_IGUAIS
							+ getZumbiIgualY(y + 1, x);
				}
			}
		}
		return s;
	}

	/**
	 * Steps from posX in the given direction and lists indices of consecutive cells with z's type,
	 * stopping at a gap, another type or z itself; z at column 3 moving '-' over types 12, 12 in
	 * columns 2 and 1 returns "2;1;".
	 */
	private String getZumbiIgualZumbiX(Zumbi z, int posX, int posY, char sentido) {
		String s = "";
		int x = posX;

		if (sentido == '-') {
			x--;
		} else if (sentido == '+') {
			x++;
		}

		// ve se x está dentro da linha do vetor
		if (x < zumbi_matriz[posY].length && x >= 0) {
			Zumbi z2 = zumbi_matriz[posY][x];
			if (z != null && z2 != null) {
				if (z.getTipo() == z2.getTipo() && z != z2) {
					s += x + TOKEN_ZUMBINS_IGUAIS
							+ getZumbiIgualZumbiX(z, x, posY, sentido);
				}
			}
		}
		return s;
	}

	/**
	 * Vertical version of getZumbiIgualZumbiX, stepping up for '-' and down for '+'.
	 */
	private String getZumbiIgualZumbiY(Zumbi z, int posX, int posY, char sentido) {
		String s = "";
		// ve se y está dentro da coluna do vetor
		int y = posY;

		if (sentido == '-') {
			y--;
		} else if (sentido == '+') {
			y++;
		}

		if (y < zumbi_matriz.length && y >= 0) {
			Zumbi z2 = zumbi_matriz[y][posX];
			if (z != null && z2 != null) {
				if (z.getTipo() == z2.getTipo() && z != z2) {
					s += y + TOKEN_ZUMBINS_IGUAIS
							+ getZumbiIgualZumbiY(z, posX, y, sentido);
				}
			}
		}
		return s;
	}

	/**
	 * Uses the first idle smoke sprite; if all are busy no smoke appears.
	 */
	private void posicionaFumaca(int x, int y) {
		for (Smoke s : smoke_pool) {
			if (s.isVisivel() == false) {
				s.setPx(x);
				s.setPy(y);
				s.setVisivel(true);
				break;
			}
		}
	}

	private void posicionaCorpo(Zumbi z, int qualLado) {
		float fracao_tela = tela.getWidth() / 3f;
		// The tap's third of the screen picks the corpse's side: with width 900, x 450 gives
		// floor(450 / 300) = 1.
		int p = (int) Math.floor(qualLado / fracao_tela);
		int tp = 11;
		// Maps zombie types 11 to 15 to corpse sprites 19, 21, 20, 23 and 22; any other type falls
		// back to 11.
		if (z.getTipo() == 11) {
			tp = 19;
		} else if (z.getTipo() == 12) {
			tp = 21;
		} else if (z.getTipo() == 13) {
			tp = 20;
		} else if (z.getTipo() == 14) {
			tp = 23;
		} else if (z.getTipo() == 15) {
			tp = 22;
		}
		CorpoMorto cm = new CorpoMorto(tela, z.getPx(), z.getPy(), tp);
		cm.setPosicao(p);
		cm.setVisivel(true);
		cm.setVelocidadeMovimentoQueda((int) Math.ceil(UNIT
				* VELOCIDADE_CORPO_QUEDA_PORC));
		corpoMorto_pool.add(cm);
	}

	/**
	 * Uses the first idle blood sprite; if all are busy no blood appears.
	 */
	private void posicionaSangue(int x, int y) {
		for (Sangue s : sangue_pool) {
			if (s.isVisivel() == false) {
				s.setPy(y);
				s.setPx(x);
				s.setVisivel(true);
				break;
			}
		}
	}

	/**
	 * Drops a parachuted box over a random column with sprite 38 for JUAN or 26 otherwise, using
	 * the zombie fall and rise speeds and a parachute speed of half of UNIT, and plays the plane
	 * sound.
	 */
	private void dropaBox() {
		int vx = aleatorio.nextInt(QUANTIDADE_HORIZONTAL_ZUMBI);
		int id;
		if (tipo_homem == TiposHomens.JUAN) {
			id = 38;
		} else {
			id = 26;
		}
		Box b = new Box(tela, id, zumbi_matriz, vx, 198, piso_grama_py);
		b.setVisivel(true);
		b.setVelocidade_movimento_queda((int) Math.ceil(UNIT
				* VELOCIDADE_ZUMBI_QUEDA_PORC));
		b.setVelocidade_movimento_queda_paraqueda((int) Math.ceil(UNIT * 0.5));
		b.setVelocidade_movimento_subida((int) Math.ceil(UNIT
				* VELOCIDADE_ZUMBI_SUBIDA_PORC));
		Paraqueda paraqueda = new Paraqueda(tela, b);
		b.addParaqueda(paraqueda);
		box_pool.add(b);
		tocaSom(R.raw.plane, idSom_aviao);

	}

	/**
	 * The hit area is twice the icon's width and the man's height tall, starting at the icon's
	 * corner.
	 */
	public boolean isTouchAudio(int x, int y) {
		if (audio_sprite != null) {
			return colidio(audio_sprite.getPx(), audio_sprite.getPy(),
					audio_sprite.getPx() + audio_sprite.getW() * 2,
					audio_sprite.getPy() + homem.getH(), x, y);
		}
		return false;
	}

	/**
	 * A tap on a landed box collects it: reload sound, 5 more bullets for Joe, and in tutorial
	 * step 8 the hand hides and step 9 is armed for Joe. A tap on a falling box only calls
	 * setCaindo(false). Both hit areas use the man's height.
	 */
	public boolean isTouchBox(int x, int y) {
		boolean tocou = false;
		for (Box b : box_pool) {
			if (b.isCaindo() == false && b.isVisivel()) {
				tocou = colidio(b.getPx(), b.getPy(), b.getPx() + b.getW(),
						b.getPy() + homem.getH(), x, y);
				if (tocou) {
					b.setVisivel(false);
					int v = aleatorio.nextInt(idSom_reloadArma_pool.length);
					tocaSom(idSom_reloadArma_R[v], idSom_reloadArma_pool[v]);
					if (tipo_homem == TiposHomens.JOE) {
						quantidade_bala += QUANTIDADE_BALA_BOX;
					}
					if (modo == 0) {
						if(passo == 8){
							if(passo_8){
								passo_8 = false;
								if(handTutorial.isVisivel()){
									handTutorial.setVisivel(false);
								}
								if(tipo_homem == TiposHomens.JOE){
									passo_9 = true;
								}
							}
						}
					}

					break;
				}
			} else if (b.isCaindo() && b.isVisivel()) {
				tocou = colidio(b.getPx(), b.getPy(), b.getPx() + b.getW(),
						b.getPy() + homem.getH(), x, y);
				if (tocou) {
					b.setCaindo(false);
				}
			}
		}
		return tocou;
	}

	/**
	 * Shows a score popup from the first idle Pontos sprite; nothing is shown when all 18 are
	 * busy.
	 */
	public void addPontos(int valor, int px, int py) {
		for (Pontos p : pontos_pool) {
			if (p.isVisivel() == false) {
				p.addPonto(valor, px, py);
				break;
			}
		}
	}

	/**
	 * Reports whether an armed touch lands on a live attacker, using the same bottom-slice box as
	 * grid hits.
	 */
	public boolean isTouchAtaque(int x, int y) {
		if(isArmado()){
			for (int i = 0; i < zumbi_ataque_pool.size(); i++) {
				Zumbi z = zumbi_ataque_pool.get(i);
				if(z.isVivo()){
					int diferencaY = z.getH() - dimensao_base.getAltura();
					if (colidio(
							z.getPx(),
							(z.getPy() + diferencaY),
							z.getPx() + z.getW(),
							(z.getPy() + diferencaY)
							+ dimensao_base.getAltura(), x, y)) {
						return true;	
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the y of the first live, horizontally settled zombie scanning the column from row 0;
	 * with none it returns rows * cell height - (screen height - floor line).
	 */
	private int chao(int vetorX){
		for (int y = 0; y < zumbi_matriz.length; y++) {
			if(zumbi_matriz[y][vetorX] != null){
				Zumbi z = zumbi_matriz[y][vetorX];
				if(z.isVivo()){
					if(z.isFixoX()){
						return z.getPy();
					}
				}
			}
		}
		return ((zumbi_matriz.length * dimensao_base.getAltura()) - (tela.getHeight() - piso_grama_py));
	}
	
	public void setAudio(boolean audio) {
		this.audio = audio;
	}

	private boolean isSomCarregado(int rId) {
		return lista_som_carregado.contains(rId);
	}

	/**
	 * The first call for a resource loads it and calls play with the new id twice; later calls
	 * play the stored pool id once.
	 */
	private void tocaSom(int rId, int idPool) {
		int id = idPool;
		if (!isSomCarregado(rId)) {
			id = carregaSom(rId);
			play(id);
		}
		play(id);
	}

	/**
	 * Loads a known resource, stores the SoundPool id in its slot and records the resource as
	 * loaded; unknown ids load nothing and return 0.
	 */
	private int carregaSom(int rId) {
		int idSom = 0;
		switch (rId) {
		case R.raw.grito1:
			idSom_grito_pool[0] = sound_pool
					.load(tela.getContext(), idSom_grito_R[0], 1);
			idSom = idSom_grito_pool[0];
			lista_som_carregado.add(R.raw.grito1);
			break;
		case R.raw.grito3:
			idSom_grito_pool[1] = sound_pool
					.load(tela.getContext(), idSom_grito_R[1], 1);
			idSom = idSom_grito_pool[1];
			lista_som_carregado.add(R.raw.grito3);
			break;
		case R.raw.grito4:
			idSom_grito_pool[2] = sound_pool
					.load(tela.getContext(), idSom_grito_R[2], 1);
			idSom = idSom_grito_pool[2];
			lista_som_carregado.add(R.raw.grito4);
			break;
		case R.raw.grito5:
			idSom_grito_pool[3] = sound_pool
					.load(tela.getContext(), idSom_grito_R[3], 1);
			idSom = idSom_grito_pool[3];
			lista_som_carregado.add(R.raw.grito5);
			break;
		case R.raw.grito6:
			idSom_grito_pool[4] = sound_pool
					.load(tela.getContext(), idSom_grito_R[4], 1);
			idSom = idSom_grito_pool[4];
			lista_som_carregado.add(R.raw.grito6);
			break;
		case R.raw.grito7:
			idSom_grito_pool[5] = sound_pool
					.load(tela.getContext(), idSom_grito_R[5], 1);
			idSom = idSom_grito_pool[5];
			lista_som_carregado.add(R.raw.grito7);
			break;
		case R.raw.grito8:
			idSom_grito_pool[6] = sound_pool
					.load(tela.getContext(), idSom_grito_R[6], 1);
			idSom = idSom_grito_pool[6];
			lista_som_carregado.add(R.raw.grito8);
			break;
		case R.raw.morre1:
			idSom_morte_pool[0] = sound_pool.load(tela.getContext(),
					idSom_morte_R[0], 1);
			idSom = idSom_morte_pool[0];
			lista_som_carregado.add(R.raw.morre1);
			break;
		case R.raw.morre2:
			idSom_morte_pool[1] = sound_pool.load(tela.getContext(),
					idSom_morte_R[1], 1);
			idSom = idSom_morte_pool[1];
			lista_som_carregado.add(R.raw.morre2);
			break;
		case R.raw.morre3:
			idSom_morte_pool[2] = sound_pool.load(tela.getContext(),
					idSom_morte_R[2], 1);
			idSom = idSom_morte_pool[2];
			lista_som_carregado.add(R.raw.morre3);
			break;
		case R.raw.plane:
			idSom_aviao = sound_pool.load(tela.getContext(), R.raw.plane, 1);
			idSom = idSom_aviao;
			lista_som_carregado.add(R.raw.plane);
			break;
		case R.raw.poof:
			idSom_poof = sound_pool.load(tela.getContext(), R.raw.poof, 1);
			idSom = idSom_poof;
			lista_som_carregado.add(R.raw.poof);
			break;
		case R.raw.r1:
			idSom_reloadArma_pool[0] = sound_pool.load(tela.getContext(),
					idSom_reloadArma_R[0], 1);
			idSom = idSom_reloadArma_pool[0];
			lista_som_carregado.add(R.raw.r1);
			break;
		case R.raw.r2:
			idSom_reloadArma_pool[1] = sound_pool.load(tela.getContext(),
					idSom_reloadArma_R[1], 1);
			idSom = idSom_reloadArma_pool[1];
			lista_som_carregado.add(R.raw.r2);
			break;
		case R.raw.r3:
			idSom_reloadArma_pool[2] = sound_pool.load(tela.getContext(),
					idSom_reloadArma_R[2], 1);
			idSom = idSom_reloadArma_pool[2];
			lista_som_carregado.add(R.raw.r3);
			break;
		case R.raw.r4:
			idSom_reloadArma_pool[3] = sound_pool.load(tela.getContext(),
					idSom_reloadArma_R[3], 1);
			idSom = idSom_reloadArma_pool[3];
			lista_som_carregado.add(R.raw.r4);
			break;
		case R.raw.shotgun:
			idSom_tiro = sound_pool.load(tela.getContext(), R.raw.shotgun, 1);
			idSom = idSom_tiro;
			lista_som_carregado.add(R.raw.shotgun);
			break;
		case R.raw.transition:
			idSom_transition = sound_pool.load(tela.getContext(),
					R.raw.transition, 1);
			idSom = idSom_transition;
			lista_som_carregado.add(R.raw.transition);
			break;
		}
		return idSom;
	}

	/**
	 * Walks the sprite across at the man's walking speed; once it passes the far edge it is
	 * hidden, the direction flips for next time, the tap count resets and new appearances are
	 * allowed again.
	 */
	private void moveEasterEggs() {
		if (julio != null) {
			// movimenta o julio
			julio.movimenta();
			if (lado_eastereggs == 'D') {
				if (julio.getPx() >= tela.getWidth()) {
					julio.setVisivel(false);
					lado_eastereggs = 'E';
					conta_eastereggs_touch = 0;
					trava_eastereggs = false;
				} else {
					julio.setPx(julio.getPx() + velocidade_homem);
				}
			} else if (lado_eastereggs == 'E') {
				if (julio.getPx() <= -julio.getW()) {
					julio.setVisivel(false);
					lado_eastereggs = 'D';
					conta_eastereggs_touch = 0;
					trava_eastereggs = false;
				} else {
					julio.setPx(julio.getPx() - velocidade_homem);
				}
			}
		}
	}

	/**
	 * Builds a Toast from the toast_information layout with the text in textInfor, centred
	 * vertically, for the given duration.
	 */
	private static Toast creatToas(Context context, String texto, int time) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.toast_information, null);
		TextView text = (TextView) layout.findViewById(R.id.textInfor);
		text.setText(texto);
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(time);
		return toast;
	}

	@Override
	public void run() {
		// Setup runs on this thread before the loop; if rodando is false by then, the method
		// returns right after setup, and while rodando is true and jogando false the outer loop
		// spins without drawing.
		super.run();
		// inicializa as coisas basicas --
		inicializa();
		Canvas c = null;
		while (rodando) {
			while (jogando) {
				try {
					c = surface.lockCanvas();
					// While paused each frame is still drawn and counted; after MAX_PAUSE frames
					// both loops stop and the view's mataJogo is called.
					if (pausa) {
						conta_pausa++;
						if (conta_pausa >= MAX_PAUSE) {
							jogando = false;
							rodando = false;
							tela.mataJogo();
						}
					}
					// Update and draw run holding the SurfaceHolder's lock; a frame taking 20 ms
					// then sleeps the remaining 13 ms of its 33 ms budget.
					synchronized (surface) {
						long tInicial = System.currentTimeMillis();
						if (!pausa) {
							atualiza();
						}
						desenha(c);
						long diferenca = System.currentTimeMillis() - tInicial;
						int fpsPerdido = (int) (TIME_FPS - diferenca);
						if (fpsPerdido > 0) {
							try {
								Thread.sleep(fpsPerdido);
							} catch (InterruptedException e) {
							}
						}
					}
				} finally {
					// The canvas is posted in finally, so it is unlocked even when update or draw
					// throws.
					if (c != null) {
						surface.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}

}

/*
 * A touchable, drawable body that keeps its place in px and py and mirrors it into posicaoTela
 * after every setter, reset, random placement or centring. movimenta lets an optional Gravidade
 * act, rebuilds the rectangle, advances the sprite frame and then moves the attached Mao. desenha
 * draws the Mao after the body, so it sits on top. The starting position is kept for the
 * resetaPosicaoInicial methods, and setPosicaoInical only changes that stored value without moving
 * the body.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Gravidade;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Corpo extends Sprite implements Animado {

	private boolean visivel;
	private Rect posicaoTela;
	private Gravidade gravidade;

	private static final int AREA_TOQUE_X = 50;
	private static final int AREA_TOQUE_Y = 50;

	private int area_x;

	private int area_y;

	private int py;

	private int px;
	private int px_inicial;
	private int py_inicial;

	private Mao mao;
	private boolean posicionado;

	// cria o corpo baseado nos sprites passados
	public Corpo(SurfaceView tela, int px, int py, int id) {
		super(SpriteFactory.novoSprite(tela, id));
		this.px = px;
		this.py = py;
		this.px_inicial = px;
		this.py_inicial = py;
		this.posicaoTela = new Rect();

		// para facilitar o toque na imagen
		this.area_x = (int) Math.ceil((this.getW() / 100.0f) * AREA_TOQUE_X);
		this.area_y = (int) Math.ceil((this.getH() / 100.0f) * AREA_TOQUE_Y);

		this.atualizaPosicaoTela();
	}

	// desenha o corpo na tela
	@Override
	public void desenha(Canvas c) {
		c.save();
		c.drawBitmap(this.img, this.quadro, this.posicaoTela, null);
		c.restore();
		if (this.mao != null)
			this.mao.desenha(c);
	}

	// atualiza e processa a movimentação do corpo
	@Override
	public void movimenta() {
		if (this.gravidade != null) {
			this.gravidade.agir();
			// The rectangle is rebuilt from px and py after agir, so the drawn place matches this
			// tick's position. Without a Gravidade the rectangle is left untouched.
			this.posicaoTela.top = this.py;
			this.posicaoTela.bottom = this.py + this.getH();

			this.posicaoTela.left = this.px;
			this.posicaoTela.right = this.px + this.getW();
		}
		// The frame advances every tick, with or without gravity.
		this.next();
		if (this.mao != null)
			this.mao.movimenta();
	}

	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}

	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}

	public Rect getPosicaoTela() {
		// Returns the live rectangle itself, so a caller's changes to it move the drawn body until
		// the next setter rebuilds it.
		return this.posicaoTela;
	}

	public void setGravidade(Gravidade gravidade) {
		this.gravidade = gravidade;
	}

	public void setPx(int px) {
		this.px = px;
		this.atualizaPosicaoTela();
	}

	public void setPy(int py) {
		this.py = py;
		this.atualizaPosicaoTela();
	}

	public Gravidade getGravidade() {
		return gravidade;
	}

	public void setVelocidadeHorizontal(int velocidade) {
		// Ignored until setGravidade has given the body a Gravidade.
		if (this.gravidade != null)
			this.gravidade.setVelocidadeHorizontal(velocidade);
	}

	public void setVelocidadeVertical(int velocidade) {
		if (this.gravidade != null)
			this.gravidade.setVelocidadeVertical(velocidade);
	}

	public void resetaPosicaoInicialX() {
		this.px = this.px_inicial;
		this.atualizaPosicaoTela();
	}

	public void resetaPosicaoInicialY() {
		this.py = this.py_inicial;
		this.atualizaPosicaoTela();
	}

	public void setPosicaoInicalX(int posicao_inicial_x) {
		this.px_inicial = posicao_inicial_x;
	}

	public void setPosicaoInicalY(int posicao_inicial_y) {
		this.py_inicial = posicao_inicial_y;
	}

	public void sorteiaNovaPosicaoX(int largura) {
		if (largura > 0) {
			// x is drawn uniformly from 0 to largura, then shifted left so the right edge stays
			// inside: largura 300, width 50 and x 280 give 330, which is 30 over, so px becomes
			// 250. A body wider than largura ends with a negative px, and a largura of 0 or less
			// leaves the position unchanged.
			int x = (int) (Math.random() * (largura + 1));

			int tmp_destino_x = x + this.getW();
			if (tmp_destino_x > largura) {
				int diferenca = tmp_destino_x - largura;
				x -= diferenca;
			}
			this.px = x;
			this.atualizaPosicaoTela();
		}
	}

	public void sorteiaNovaPosicaoY(int altura) {
		if (altura > 0) {
			// Same rule vertically: the bottom edge is kept at or above altura.
			int y = (int) (Math.random() * (altura + 1));

			int tmp_destino_y = y + this.getH();
			if (tmp_destino_y > altura) {
				int diferenca = tmp_destino_y - altura;
				y -= diferenca;
			}
			this.py = y;
			this.atualizaPosicaoTela();
		}
	}

	/**
	 * Both branches reduce to setting the centre to the other body's centre; px and py then take
	 * half this body's size off it: another body at px 100 and width 40 gives px 120 - w / 2.
	 */
	public void setNoMeioDe(Corpo corpo) {
		int corpo_meio_x = corpo.getPx() + (corpo.getW() / 2);
		int corpo_meio_y = corpo.getPy() + (corpo.getH() / 2);

		int meio_x = this.getPx() + (this.getW() / 2);
		int meio_y = this.getPy() + (this.getH() / 2);

		if (meio_x < corpo_meio_x) {
			int diferenca = corpo_meio_x - meio_x;
			meio_x += diferenca;
		} else if (meio_x > corpo_meio_x) {
			int diferenca = meio_x - corpo_meio_x;
			meio_x -= diferenca;
		}

		if (meio_y < corpo_meio_y) {
			int diferenca = corpo_meio_y - meio_y;
			meio_y += diferenca;
		} else if (meio_y > corpo_meio_y) {
			int diferenca = meio_y - corpo_meio_y;
			meio_y -= diferenca;
		}

		this.px = meio_x - (this.getW() / 2);
		this.py = meio_y - (this.getH() / 2);

		this.atualizaPosicaoTela();
	}

	private void atualizaPosicaoTela() {
		this.posicaoTela.top = this.py;
		this.posicaoTela.bottom = this.py + this.getH();

		this.posicaoTela.left = this.px;
		this.posicaoTela.right = this.px + this.getW();
	}

	public int getAreaToqueX() {
		return this.area_x;
	}

	public int getAreaToqueY() {
		return this.area_y;
	}

	public void setMao(Mao mao) {
		this.mao = mao;
	}

	public Mao getMao() {
		return this.mao;
	}

	public void direcaoMao(int x, int y) {
		// mao is dereferenced without a check, so setMao must run first. The hand is aimed only
		// when isMovel allows it.
		if (this.mao.isMovel())
			this.mao.direcionaMao(x, y);
	}

	public boolean isPosicionado() {
		return posicionado;
	}

	public void setPosicionado(boolean posicionado) {
		this.posicionado = posicionado;
	}
}

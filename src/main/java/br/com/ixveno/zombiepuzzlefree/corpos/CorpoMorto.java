/*
 * Once placed at a point, slides a sprite straight down by velocidade_movimento_queda pixels on
 * each movimenta until py reaches the view's height, then clears visivel. The speed is 0 until
 * setVelocidadeMovimentoQueda runs, so before that the sprite stays put.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class CorpoMorto extends Sprite implements Animado {

	private boolean visivel;
	private int px;
	private int py;

	private Rect posicaoTela;
	private SurfaceView tela;

	private int velocidade_movimento_queda;

	public CorpoMorto(SurfaceView tela, int x, int y, int tipo) {
		super(SpriteFactory.novoSprite(tela, tipo));
		this.px = x;
		this.py = y;
		this.tela = tela;

		this.posicaoTela = new Rect();

		this.atulizaPosicaoTela();
	}

	@Override
	public void desenha(Canvas c) {
		c.drawBitmap(this.img, this.quadro, this.posicaoTela, null);
	}

	@Override
	public void movimenta() {
		// The height is read every tick. Height 800 and speed 30 from py 760 give 790, then 820,
		// and on the next tick visivel turns false while py stays at 820.
		if (this.py < this.tela.getHeight())
			this.py += this.velocidade_movimento_queda;
		else
			this.visivel = false;

		this.atulizaPosicaoTela();
	}

	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}

	private void atulizaPosicaoTela() {
		this.posicaoTela.top = this.py;
		this.posicaoTela.bottom = this.py + this.getH();

		this.posicaoTela.left = this.px;
		this.posicaoTela.right = this.px + this.getW();
	}

	public void setVelocidadeMovimentoQueda(int velocidade_movimento_queda) {
		this.velocidade_movimento_queda = velocidade_movimento_queda;
	}

	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}

}

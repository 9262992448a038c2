/*
 * Advances a sprite's frame on every movimenta and draws it at px, py on every desenha. visivel is
 * stored for callers but not checked when drawing, so hiding the sprite is up to whoever calls
 * desenha.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Magnetico extends Sprite implements Animado{

	private boolean visivel;
	private int px = 0;
	private int py = 0;

	private Rect posicaoTela;

	public Magnetico(SurfaceView tela) {
		super(SpriteFactory.novoSprite(tela, 40));

		this.posicaoTela = new Rect();

		// Starts at (0, 0) until setPx and setPy move it, and each setter rebuilds the rectangle
		// at once.
		this.atulizaPosicaoTela();
	}

	@Override
	public void desenha(Canvas c) {
		c.drawBitmap(this.img, this.quadro, this.posicaoTela, null);
	}

	@Override
	public void movimenta() {
		this.next();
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

	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}

	public void setPx(int px) {
		this.px = px;
		this.atulizaPosicaoTela();
	}

	public void setPy(int py) {
		this.py = py;
		this.atulizaPosicaoTela();
	}

}

/*
 * Holds a sprite that starts hidden at (0, 0) and is drawn only after setVisivel(true). Nothing
 * animates it, so callers move it with setPx and setPy, each of which rebuilds the drawing
 * rectangle at once.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class HandTutorial extends Sprite implements Animado {

	private boolean visivel;
	private int px = 0;
	private int py = 0;

	private Rect posicaoTela;

	public HandTutorial(SurfaceView tela) {
		super(SpriteFactory.novoSprite(tela, 29));

		this.posicaoTela = new Rect();

		// Built here for the (0, 0) start, so drawing right after setVisivel(true) works before
		// any setter runs.
		this.atulizaPosicaoTela();
	}

	@Override
	public void desenha(Canvas c) {
		// Position and frame are untouched while hidden, so the sprite reappears where it was
		// left.
		if(this.visivel)
			c.drawBitmap(this.img, this.quadro, this.posicaoTela, null);
	}

	@Override
	public void movimenta() {
	}

	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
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

	private void atulizaPosicaoTela() {
		this.posicaoTela.left = this.px;
		this.posicaoTela.right = this.px + this.getW();

		this.posicaoTela.top = this.py;
		this.posicaoTela.bottom = this.py + this.getH();
	}
}

/*
 * Plays a one-shot animation placed with setPx and setPy. Each movimenta steps the sprite frame,
 * and the call that finds the frame already on the last one clears visivel before stepping.
 * resetaPosicao goes back to frame 0 for a replay, and visivel starts false, so the caller must
 * set it.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Explosao extends Sprite implements Animado {

	private boolean visivel;
	private int px;
	private int py;

	private Rect posicaoTela;

	public Explosao(SurfaceView tela, int x, int y) {
		super(SpriteFactory.novoSprite(tela, 41));

		this.px = x;
		this.py = y;
		this.posicaoTela = new Rect();

		this.atulizaPosicaoTela();
	}

	@Override
	public void desenha(Canvas c) {
		c.drawBitmap(this.img, this.quadro, this.posicaoTela, null);
	}

	@Override
	public void movimenta() {
		// Uses >= so that a frame index past the last one also ends the animation.
		if(this.getPosicao() >= this.getQntQuadros()-1)
			this.visivel = false;
		this.next();
	}
	
	public void resetaPosicao(){
		this.setPosicao(0);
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

	public void setPx(int px) {
		this.px = px;
		this.atulizaPosicaoTela();
	}

	public void setPy(int py) {
		this.py = py;
		this.atulizaPosicaoTela();
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}

}

/*
 * Shows a still sprite only while visivel is true, and visivel starts false, so it needs
 * setVisivel(true) before it appears. movimenta is empty, and setPx and setPy rebuild the drawing
 * rectangle at once, so a move shows on the next desenha.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Grama extends Sprite implements Animado{

	private boolean visivel;
	private int px;
	private int py;
	
	private Rect posicaoTela;

	public Grama(SurfaceView tela, int px, int py) {
		super(SpriteFactory.novoSprite(tela, 2));
		this.px = px;
		this.py = py;
		
		this.posicaoTela = new Rect();
		
		this.atulizaPosicaoTela();
	}

	@Override
	public void desenha(Canvas c) {
		// Checked at draw time, so hiding the sprite keeps its position and frame for when it is
		// shown again.
		if (this.visivel) {
			c.save();
			c.drawBitmap(this.img, this.quadro, this.posicaoTela, null);
			c.restore();
		}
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
	
	private void atulizaPosicaoTela(){
		this.posicaoTela.left = this.px;
		this.posicaoTela.right = this.px+this.getW();
		
		this.posicaoTela.top = this.py;
		this.posicaoTela.bottom = this.py+this.getH();
	}

}

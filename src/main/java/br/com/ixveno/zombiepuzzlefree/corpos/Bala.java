/*
 * Draws a sprite at the point passed to the constructor. movimenta is empty and there is no
 * setter, so every desenha uses the rectangle built once at construction.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Bala extends Sprite implements Animado {

	private int px;

	private int py;
	
	private Rect posicaoTela;

	public Bala(SurfaceView tela, int x, int y) {
		super(SpriteFactory.novoSprite(tela, 25));

		this.posicaoTela = new Rect();

		this.px = x;
		this.py = y;

		this.atulizaPosicaoTela();
	}

	@Override
	public void desenha(Canvas c) {
		c.drawBitmap(this.img, this.quadro, this.posicaoTela, null);
	}

	@Override
	public void movimenta() {
	}

	private void atulizaPosicaoTela() {
		// The destination rectangle has its top-left at (px, py) and is sized by getW and getH: px
		// 10 with width 20 gives left 10 and right 30.
		this.posicaoTela.top = this.py;
		this.posicaoTela.bottom = this.py + this.getH();

		this.posicaoTela.left = this.px;
		this.posicaoTela.right = this.px + this.getW();
	}

	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}

}

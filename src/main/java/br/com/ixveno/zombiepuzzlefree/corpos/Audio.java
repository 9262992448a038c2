/*
 * Keeps a sprite pinned to the bottom-left corner of the view and draws whichever frame mute
 * picked: frame 0 when sn is true, frame 1 otherwise. movimenta does nothing, so only mute and the
 * position setters change what desenha draws from the cached rectangle.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Audio extends Sprite implements Animado {

	private Rect posicaoTela;
	private boolean audio = true;
	private int px = 0;
	private int py;

	public Audio(SurfaceView tela) {
		super(SpriteFactory.novoSprite(tela, 28));
		// Bottom-aligned: an 800-pixel-high view and a 64-pixel sprite give py 736. The view
		// height is read only here, so a later resize does not move the sprite.
		this.py = tela.getHeight()-this.getH();
		
		posicaoTela = new Rect();
		
		this.atulizaPosicaoTela();
	}

	public void mute(boolean sn) {
		this.audio = sn;
		if (sn)
			this.setPosicao(0);
		else
			this.setPosicao(1);
	}
	
	@Override
	public void desenha(Canvas c) {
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

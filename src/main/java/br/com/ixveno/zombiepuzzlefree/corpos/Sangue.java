/*
 * Plays a one-shot animation placed with setPx and setPy, starting at 0,0. Each movimenta advances
 * a frame and clears visivel once the position reaches the last frame index. desenha draws whether
 * visible or not, so callers read isVisivel to decide when to show or drop it.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Sangue extends Sprite implements Animado   {

	private boolean visivel;
	private int px = 0;
	private int py = 0;
	private Rect posicaoTela;	

	public Sangue(SurfaceView tela) {
		super(SpriteFactory.novoSprite(tela, 24));
		posicaoTela = new Rect();
		
		atulizaPosicaoTela();
	}

	@Override
	public void desenha(Canvas c) {
	
		c.save();
		c.drawBitmap(img, quadro, posicaoTela, null);
		c.restore();
	}

	@Override
	public void movimenta() {
		
		next();	
		
		// Checked after next(), so the flag drops on the same tick that the last frame becomes
		// current.
		if(getPosicao() >= getQntQuadros()-1){
			visivel = false;
		}		
	}
	
	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}

	private void atulizaPosicaoTela() {
		posicaoTela.top = py;
		posicaoTela.bottom = py + getH();

		posicaoTela.left = px;
		posicaoTela.right = px + getW();
	}

	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}
	
	public void setPx(int px){
		this.px = px;
		atulizaPosicaoTela();		
	}

	public void setPy(int py){
		this.py = py;
		atulizaPosicaoTela();
	}	
	
}

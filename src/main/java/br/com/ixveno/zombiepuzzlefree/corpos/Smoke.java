/*
 * Plays a one-shot animation at a given point. Each movimenta clears visivel once the current
 * frame is the last one, then advances. resetaPosicao returns to frame 0 for a replay, and
 * setVisivel must be called again because nothing here sets it true.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Smoke extends Sprite implements Animado {

	private int px;
	private int py;
	private boolean visivel;
	private Rect posicaoTela;
	
	public Smoke(SurfaceView tela, int x, int y){
		super(SpriteFactory.novoSprite(tela,18));
		
		px = x;
		py = y; 
		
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
		
		// Tested before next(), so the last frame is still the current one on the tick that hides
		// it.
		if (getPosicao()>=getQntQuadros()-1){
			visivel = false;
		}
		
		next();		
	}

	public void resetaPosicao(){
		this.setPosicao(0);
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

	public void setPx(int px){
		this.px = px;
		atulizaPosicaoTela();
	}

	public void setPy(int py){
		this.py = py;
		atulizaPosicaoTela();
	}
	
	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}		
}

/*
 * Shows a static background sprite. Its screen rectangle is rebuilt only when setPx or setPy
 * changes the position. desenha draws the current frame there only after setVisivel(true), since
 * visibility starts false.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Montanha extends Sprite implements Animado {

	private boolean visivel;
	private int px;
	private int py;
	private Rect posicaoTela;
	
	public Montanha(SurfaceView tela, int px, int py){
		super(SpriteFactory.novoSprite(tela,1));
		this.px = px;
		this.py = py;
		posicaoTela = new Rect();
		
		atulizaPosicaoTela();
	}
	
	@Override
	public void desenha(Canvas c) {
		if(visivel){
			c.save();
			c.drawBitmap(img, quadro, posicaoTela, null);
			c.restore();
		}
	}

	/**
	 * Nothing to animate: frame and position stay the same from tick to tick.
	 */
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

	public void setPx(int px){
		this.px = px;
		atulizaPosicaoTela();
	}
	
	public void setPy(int py){
		this.py = py;
		atulizaPosicaoTela();
	}
	
	/**
	 * Called from the constructor and both setters, so the rectangle follows px and py after each
	 * of them.
	 */
	private void atulizaPosicaoTela(){
		
		posicaoTela.left = px;
		posicaoTela.right = px + getW();

		posicaoTela.top = py;
		posicaoTela.bottom = py + getH();		
	}
}

/*
 * Moves a sprite left by velocidade pixels on every movimenta call, whether or not it is visible.
 * It draws itself only while visivel is true. The speed starts at 0, so nothing moves until
 * setVelocidadeMovimento is called; a negative speed moves it right.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Nuvens extends Sprite implements Animado {

	private boolean visivel;
	private int velocidade;
	private int px;
	private int py;
	private Rect posicaoTela;
	
	public Nuvens(SurfaceView tela, int px, int py ){
		super(SpriteFactory.novoSprite(tela, 0));
		this.px = px;
		this.py = py;

		posicaoTela = new Rect();
		posicaoTela.left = px ;
		posicaoTela.right = px + getW();

		posicaoTela.top = py;
		posicaoTela.bottom = py + getH();		
	}
	
	@Override
	public void desenha(Canvas c) {
		if(visivel){
			c.save();
			c.drawBitmap(img, quadro, posicaoTela, null);
		   	c.restore();
		}		
	}

	@Override
	public void movimenta() {
		// The rectangle is rebuilt only here from px and py, so changes made through setPx or
		// setPy show up only after the next call.
		px = px - velocidade;
		
		posicaoTela.top = py;
		posicaoTela.bottom = py + getH();
	    posicaoTela.left = px ;
		posicaoTela.right = px + getW();		
	}
	
	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}
	
	public void setVelocidadeMovimento(int vel){
		this.velocidade = vel;
	}

	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}	

	public void setPx(int px) {
		this.px = px;
	}

	public void setPy(int py) {
		this.py = py;
	}	
}

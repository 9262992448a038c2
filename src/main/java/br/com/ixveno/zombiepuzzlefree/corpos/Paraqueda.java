/*
 * Keeps a sprite attached to a Box. Each movimenta centres it horizontally over the box and puts
 * its bottom edge on the box's top. desenha always draws it, as there is no visibility flag.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Paraqueda extends Sprite implements Animado {

	private Box box;
	private int px;
	private int py;
	private Rect posicaoTela;
	
	public Paraqueda(SurfaceView tela, Box box){
		super(SpriteFactory.novoSprite(tela,27));
		this.box = box;
		
		px = box.getPx();
		py = box.getPy() - getH();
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
		// For example, a box at x 100 that is 80 wide, with a 60-wide sprite, gives 100 + 40 - 30
		// = 110. Until the first call, the constructor uses the box's left edge.
		px = (box.getPx()+box.getW()/2)-getW()/2;
		py = box.getPy() - getH();
		atulizaPosicaoTela();		
	}
	
	private void atulizaPosicaoTela(){
		
		posicaoTela.top = py;
		posicaoTela.bottom = py + getH();
		posicaoTela.left = px ;
		posicaoTela.right = px + getW();		
	}
	
	public int getPx(){
		return px;
	}
	
	public int getPy(){
		return py;
	}
}

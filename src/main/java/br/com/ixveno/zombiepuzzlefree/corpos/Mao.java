/*
 * Draws a hand sprite tied to a Corpo. Each tick movimenta copies the body's position into the
 * screen rectangle and advances frames, and desenha draws it; both happen only while visivel is
 * set, and it starts false. For a movable hand, direcionaMao stores a rotation and a vertical
 * mirror aimed at a touch and switches the body's frame sequence. A fixed hand sits unrotated at
 * the body's corner.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Mao extends Sprite implements Animado {

	private float m_y;
	private float m_x;
	private float graus;
	private boolean movel;
	private int px;
	private int py;
	private SurfaceView tela;
	private Corpo corpo;
	private boolean visivel;
	private Rect posicaoTela;
	private boolean loopSprite;
	private boolean loopTemp;
	private float tamanho_fatia;
	private static final float QUANTIDADE_FATIA = 180.0f;
	/**
	 * 35% of the sprite height, truncated. For example, a height of 200 gives 70, so a movable
	 * hand sits 70 px above the body's bottom edge.
	 */
	int altura_arma;		
	
	public Mao(Corpo c, SurfaceView tela, boolean movel, int px, int py, int tipoSprite, boolean loopSprite) {

		super(SpriteFactory.novoSprite(tela,tipoSprite));
		corpo = c;
		this.tela = tela;
		this.movel = movel;
		this.px = px;
		this.py = py;
		this.loopSprite = loopSprite;		
		posicaoTela = new Rect();		
		
		altura_arma = (int) ((getH() / 100.0) * 35.0);
		tamanho_fatia = (float) tela.getWidth() / QUANTIDADE_FATIA;
		
		if(c.isPosicionado()){
			direcionaMao(tela.getWidth()/2, tela.getHeight());
		}
		
		atualizaPosicaoTela();

	}

	@Override
	public void desenha(Canvas c) {
		
		if(visivel){
			if(movel){
				c.save();
				// Rotation is about the hand's centre. When m_y is -1 the scale flips y, and
				// atualizaPosicaoTela stores a negated rectangle so the flipped bitmap lands back
				// on the same spot.
				c.rotate(graus, px+getW()/2, py+getH()/2);
				c.scale(m_x, m_y);
				c.drawBitmap(img, quadro, posicaoTela, null);				
				c.restore();
			}else{
				c.drawBitmap(img, quadro, posicaoTela, null);
			}	
		}

	}

	@Override
	public void movimenta() {
		if(visivel){
			atualizaPosicaoTela();
			
			if(loopSprite){
				next();
			}else if(loopTemp){
				
				// The flag is cleared on the last frame, so one more next() runs and later ticks
				// stop advancing.
				if(getPosicao()==getSequencia().length -1)/*final do array*/{
					loopTemp = false;
				}
				
				next();			
			}
		}
	}

	public void direcionaMao(int toques_x, int toques_y ){
	
		// Angle from the hand's centre to the touch, plus 90. A touch level with the centre and to
		// its right gives atan2(-d, 0) = -90, so graus is 0. A touch to its left gives 180, and
		// the left-half mirror is applied with it.
		double beta = (px + getW() / 2) - toques_x;
		double gama =  toques_y - (py + getH() / 2);
		
		double angulo = Math.toDegrees(Math.atan2(beta, gama));

		graus = (float) angulo + 90;
		
		// The screen half of the touch chooses the mirror and the body's frame indices: {2,3} for
		// the left half, {0,1} otherwise.
		if (toques_x < tela.getWidth()/2) {
			m_x = 1;
			m_y = -1;
			corpo.setSequencia(new int[]{2,3});
		} else {
			m_x = 1;
			m_y = 1;
			corpo.setSequencia(new int[]{0,1});
		}
		atualizaPosicaoTela();
	}	
	
	private void atualizaPosicaoTela(){
		
		if(movel){
			px = corpo.getPx();
			py = corpo.getPy() + corpo.getH() -  altura_arma;
	
			if (m_y < 0.0) {
				posicaoTela.top = -py - getH();
				posicaoTela.bottom = posicaoTela.top + getH();
				posicaoTela.left = px;
				posicaoTela.right = px + getW();
			} else {
				posicaoTela.top = py;
				posicaoTela.bottom = py + getH();
				posicaoTela.left = px;
				posicaoTela.right = px + getW();
			}
		}else{
			posicaoTela.top = corpo.getPy();
			posicaoTela.bottom =  corpo.getPy() + getH();
			posicaoTela.left = corpo.getPx();
			posicaoTela.right = corpo.getPx() + getW();	
		}		
	}
	
	public int getPx(){
		return px;
	}
	
	public int getPy(){
		return py;
	}
	
	public Rect getPosicaoTela(){
		return posicaoTela;
	}
	
	public void setPx(int px){
		this.px = px;
		atualizaPosicaoTela();
	}
	
	public void setPy(int py){
		this.py = py;
		atualizaPosicaoTela();
	}	
	
	public boolean isMovel(){
		return movel;
	}
	
	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}
	
	public void ativarLoopTemp(){
		if(!loopTemp){
			loopTemp = true;
			resetSprite();
		}
	}
}

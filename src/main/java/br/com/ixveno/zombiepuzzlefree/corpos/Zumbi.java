/*
 * Moves a zombie piece in a grid shared with ThreadPrincipal. It spawns off-screen, walks
 * horizontally to the x of its column, then takes the bottom cell of that column, calling
 * thread.sobeZumbi first when that cell is occupied. After that, each tick moves the grid entry at
 * its row down one row while the cell below is empty, and py moves toward destinoY at separate
 * falling and rising speeds. It calls thread.destrava_AnalisaVetor when it takes its cell and each
 * time it comes to rest vertically.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.motor.ThreadPrincipal;
import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

import java.util.Random;

public class Zumbi extends Sprite implements Animado {

	private int px;
	private int py;

	private int velocidade_movimentoY;

	private int velocidade_movimento_queda;

	private Rect posicaoTela;

	private Zumbi[][] zs;

	private int posicaoVetorX;
	private int posicaoVetorY;
	private int altura_ombro;
	
	private boolean fixou_y;
	
	
	private int p;
	private boolean vivo;
	private Random aleatorio;


	private SurfaceView tela;

	private boolean chegou_destinoX;
	private int destinoX;
	private int destinoY;	
	
	private int resto_tela;

	private int tipo;
	private ThreadPrincipal thread;
	private boolean fixou_x;
	private int velocidade_movimentoX;
	
	public Zumbi(SurfaceView tela,int tipo, int posicaoVetoX, int posicaoVetorY, Zumbi[][] zs, ThreadPrincipal thread, int piso_grama) {
		super(SpriteFactory.novoSprite(tela, tipo));
		
		this.tipo = tipo;
		
		this.posicaoVetorX = posicaoVetoX;
		this.posicaoVetorY = posicaoVetorY;
		this.zs = zs;
		this.tela = tela;
		
		this.thread = thread;

		// Margin that centres the columns. If the screen is 720 wide, the sprites are 100 wide and
		// there are six columns, (720 - 600) / 2 = 60, so column 2 targets x = 260.
		resto_tela = tela.getWidth() - getW() * ThreadPrincipal.QUANTIDADE_HORIZONTAL_ZUMBI;
		resto_tela = resto_tela / 2;

		destinoX = getW() * posicaoVetoX + resto_tela;

		aleatorio = new Random();

		posicaoTela = new Rect();
		
		// Picks a random side (0 left, 1 right) and an extra offset below one sprite width. A
		// width of 100 and an offset of 30 on the left give px = -130.
		int nx = aleatorio.nextInt(2);
		int mais_distancia = aleatorio.nextInt(getW());
		
		if(nx==0){
			px = -(getW()+mais_distancia);
		}else{
			px = tela.getWidth() + mais_distancia;
		}
		
		this.vivo = true;
		
		// Row height comes from the dimensions of sprite type 16. The start row's y is also copied
		// into destinoY, so the zombie begins vertically at rest.
		altura_ombro = SpriteFactory.getDimensoes(tela, 16).getAltura();

		py = altura_ombro * posicaoVetorY;	
		
		destinoY = py;
	}
	
	public Zumbi(SurfaceView tela,int tipo, int posicaoVetoX, int posicaoVetorY, Zumbi[][] zs, ThreadPrincipal thread, int piso_grama, int lado) {
		super(SpriteFactory.novoSprite(tela, tipo));
		
		this.tipo = tipo;

		this.posicaoVetorX = posicaoVetoX;
		this.posicaoVetorY = posicaoVetorY;
		this.zs = zs;
		this.tela = tela;
		
		this.thread = thread;

		resto_tela = tela.getWidth() - getW() * ThreadPrincipal.QUANTIDADE_HORIZONTAL_ZUMBI;
		resto_tela = resto_tela / 2;

		destinoX = getW() * posicaoVetoX + resto_tela;

		aleatorio = new Random();

		posicaoTela = new Rect();
		
		// The spawn side is given: 0 places it just off the left edge, 1 just off the right. Any
		// other value leaves px at 0.
		if(lado==0){
			px = -getW();
		}else if(lado==1){
			px = tela.getWidth();
		}
		
		this.vivo = true;
		
		altura_ombro = SpriteFactory.getDimensoes(tela, 16).getAltura();

		py = altura_ombro * posicaoVetorY;	
		
		destinoY = py;
	}	

	public void movimenta2(){

		if (destinoX > px) {
			//entra aqui, quando o zumbi esta a esquerda do seu destino
			if (px + velocidade_movimentoX > destinoX) {
				px = destinoX;
			} else {
				px += velocidade_movimentoX;
			}

		} else if (destinoX < px) {
			//entra aqui se ele esta a direita
			if (px - velocidade_movimentoX < destinoX) {
				px = destinoX;
			} else {
				px -= velocidade_movimentoX;
			}

		} 

	}
	@Override
	public void movimenta() {

		if(!chegou_destinoX){
			if (destinoX > px) {
				//entra aqui, quando o zumbi esta a esquerda do seu destino
				if (px + velocidade_movimentoX > destinoX) {
					px = destinoX;
				} else {
					px += velocidade_movimentoX;
				}
	
			} else if (destinoX < px) {
				//entra aqui se ele esta a direita
				if (px - velocidade_movimentoX < destinoX) {
					px = destinoX;
				} else {
					px -= velocidade_movimentoX;
				}
	
			}else if(destinoX== px && !chegou_destinoX){
				chegou_destinoX = true;
			}			
		}	
		
		if(chegou_destinoX){
			
			if (!fixou_x) {
				
				// Bottom row of this column. If it is occupied, the thread is asked to shift the
				// column before this zombie takes the cell.
				if (zs[zs.length - 1][posicaoVetorX] == null) {
					zs[zs.length - 1][posicaoVetorX] = this;
					
				} else {
					
					thread.sobeZumbi(posicaoVetorX);
					zs[zs.length - 1][posicaoVetorX] = this;
				}
				
				fixou_x = true;

				thread.destrava_AnalisaVetor();
				
			}else {
				
				// The bounds check keeps the row below inside zs. If that cell is empty, the entry
				// at this row moves down, and setPosicaoVetorY gives it a new destinoY.
				if (posicaoVetorY + 1 <= zs.length - 1) {
					if (zs[posicaoVetorY + 1][posicaoVetorX] == null) {
						Zumbi z = zs[posicaoVetorY][posicaoVetorX];
						zs[posicaoVetorY][posicaoVetorX] = null;
						zs[posicaoVetorY + 1][posicaoVetorX] = z;
						z.setPosicaoVetorY(posicaoVetorY+1);
					}
				}
			}
			
			// Falling uses velocidade_movimento_queda and rising uses velocidade_movimentoY, both
			// clamped to destinoY. Any movement clears fixou_y, so the next rest signals the
			// thread again.
			if (destinoY > py) {
				if(fixou_y){
					fixou_y=false;
				}
				if (destinoY < py + velocidade_movimento_queda) {
					py = destinoY;
				} else {
					py += velocidade_movimento_queda;
				}
			}else if(destinoY < py){
				if(fixou_y){
					fixou_y=false;
				}
				if (destinoY > py - velocidade_movimentoY) {
					py = destinoY;
				} else {
					py -= velocidade_movimentoY;
				}				
			}else{
				// Signals only once per rest, on the first tick that py equals destinoY.
				if(!fixou_y){
					thread.destrava_AnalisaVetor();
					fixou_y = true;
				}
			}
		}
		
		
		atulizaPosicaoTela();
		
		next();
	}
	
	/**
	 * Sets both flags together, which skips the walk and the bottom-cell claim in movimenta.
	 */
	public void fixouX(boolean fx){
		this.chegou_destinoX = fx;
		this.fixou_x = fx;
	}
	
	public int getTipo() {
		return tipo;
	}

	@Override
	public void desenha(Canvas c) {
		c.save();
		c.drawBitmap(img, quadro, posicaoTela, null);
		c.restore();
	}

	public void setVetorX(int vetorX) {
		this.posicaoVetorX = vetorX;
	}

	public void setVetorY(int vetorY) {
		this.posicaoVetorY = vetorY;

	}
	
	public void setPosicaoVetor(int vetor) {
			
		this.posicaoVetorX = vetor;
		
		// Changing column clears both flags, so the zombie walks to the new x and claims that
		// column's bottom cell again.
		destinoX = getW() * vetor + resto_tela;
		
		this.chegou_destinoX = false;
		this.fixou_x = false;
	}
		
	public void setPosicaoVetorY(int vetor) {
	
		this.posicaoVetorY = vetor;
		
		// For example, a row height of 80 and row 3 give 240, minus p.
		destinoY = altura_ombro * vetor - p;
	}	

	public void setDeslizaX(int x) {
		this.px = x;
		atulizaPosicaoTela();

	}

	public void setDeslizaY(int y) {
		this.py = y;
		atulizaPosicaoTela();
	}

	public void setVelocidadeMovimentoX(int x) {
		this.velocidade_movimentoX = x;
	}	
	
	public void setVelocidadeMovimentoY(int y) {
		this.velocidade_movimentoY = y;
	}

	public void setVelocidadeMovimentoQueda(int vel) {
		this.velocidade_movimento_queda = vel;
	}

	private void atulizaPosicaoTela() {
		posicaoTela.top = py;
		posicaoTela.bottom = py + getH();

		posicaoTela.left = px;
		posicaoTela.right = px + getW();
	}

	
	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}

	public void setPx(int px){
		this.px = px;
		atulizaPosicaoTela();
	}
	
	public void setPy(int py){
		this.py = py;
		atulizaPosicaoTela();
	}

	public boolean isFixoX() {
		return fixou_x;
	}
	
	public boolean isFixoY() {
		return fixou_y;
	}
	
	public boolean isVivo(){
		return vivo;
	}

	public void setVivo(boolean vivo){
		this.vivo = vivo;
	}

	public int getPosicaoVetorX(){
		return posicaoVetorX;
	}

	public int getPosicaoVetorY(){
		return posicaoVetorY;
	}	

	/**
	 * Clears only the arrival flag. With fixou_x still set, arrival leads straight to the falling
	 * branch instead of a new claim.
	 */
	public void setDestinoX(int destino){
		destinoX = destino;
		chegou_destinoX = false;
	}

	public void setDestinoY(int destino){
		destinoY = destino;
	}	
	
	public int getDestinoX(){
		return destinoX;
	}
	
	public int getDestinoY(){
		return destinoY;
	}
}

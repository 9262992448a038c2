/*
 * Animates a horizontal strip of equal-width frames by moving the source rectangle quadro, which
 * subclasses pass to drawBitmap. sequencia lists frame indices in play order, next steps through
 * them at a rate set by velocidade, and setPosicao jumps to a given entry.
 */
package br.com.ixveno.zombiepuzzlefree.uteis;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class Sprite {

	private int contaVelocidade=0;
	public Rect quadro;
	private int velocidade;
	private int[] sequencia;
	private int qntQuadros;
	private int w; // largura
	private int h; // altura
	private int posicao;
	private int x;
	private int y;
	private String nomeSprite;
	public Bitmap img; // imagem sprite

	public Sprite(Bitmap img, int velocidade, int[] sequencia, int qntQuadros,String nomeSprite) {
		this.img=img;
		this.velocidade=velocidade;
		this.sequencia=sequencia;
		this.qntQuadros=qntQuadros;

		// Frame width is the strip width divided by qntQuadros; the first frame shown is
		// sequencia[0].
		w=img.getWidth()/qntQuadros;
		h=img.getHeight();

		posicao=0;

		x=this.sequencia[posicao]*w;
		y=0;

		quadro=new Rect(x, y, x+w, h);//define rect p/ ser desenhado

		this.nomeSprite=nomeSprite;

	}

	/**
	 * The copy shares the same Bitmap and sequence array as the source and starts at position 0.
	 */
	public Sprite(Sprite sprite) { //para usar como "prototype"

		this(sprite.img,sprite.getVelocidade(),sprite.getSequencia(),sprite.getQntQuadros(),sprite.getNomeSprite());

	}

	public void next(){
		// The frame changes once every velocidade+1 calls: with velocidade 2 the counter goes 0,
		// 1, 2 and the third call advances, wrapping to the start of sequencia.
		if(contaVelocidade==velocidade){//movimenta a animacao
			contaVelocidade=0;

			posicao++;
			if(posicao>=sequencia.length){
				posicao=0;
			}

			x=sequencia[posicao]*w;

			quadro.left=x;
			quadro.top=0;
			quadro.right=x+w;
			quadro.bottom=h;

		}else{
			contaVelocidade++;
		}

	}

	public void setSequencia(int[] sequencia) {
		this.sequencia = sequencia;
	}

	public void setPosicao(int posicao) {

		this.posicao=posicao;
		x=sequencia[posicao]*w;

		quadro.left=x;
		quadro.top=0;
		quadro.right=x+w;
		quadro.bottom=h;

	}

	public int getVelocidade() {
		return velocidade;
	}

	public int[] getSequencia() {
		return sequencia;
	}

	public int getQntQuadros() {
		return qntQuadros;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public int getPosicao() {
		return posicao;
	}

	public String getNomeSprite() {
		return nomeSprite;
	}

	public void resetSprite() {

		setPosicao(0);

	}

}

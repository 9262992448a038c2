/*
 * Shows a floating score label. addPonto places it, sets its number and makes it visible at full
 * opacity. Each movimenta then raises it by velocidade_subida and fades it until it hides. desenha
 * draws regardless of visivel, so callers check isVisivel.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.R;
import br.com.ixveno.zombiepuzzlefree.uteis.Animado;

public class Pontos implements Animado {
	
	private int px;
	private int py;
	private int valor;
	private Paint p;
	private boolean visivel;
	private int velocidade_subida;
	
	private int alpha;
	private int decrementador;
	
	private static final int DEFAULT_LIFE_PONTO = 30;
	private static final int TIME_NUVEM_SHOWING = 1;
	
	public Pontos(SurfaceView tela){
		
		p =  new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextAlign(Paint.Align.CENTER);
		p.setTypeface(Typeface.createFromAsset(tela.getContext().getAssets(),"fonts/western.ttf"));
		p.setColor(Color.RED);	
        p.setTextSize(tela.getContext().getResources().getDimensionPixelOffset(R.dimen.tempo));		

        alpha = p.getAlpha();
        // Per-tick fade step, taken from the Paint's starting alpha. An opaque red paint has alpha
        // 255, so ceil(255 / 30) = 9.
        decrementador =  (int)Math.ceil((float)alpha/DEFAULT_LIFE_PONTO);
	}

	@Override
	public void desenha(Canvas c) {

		c.save();
		// Two-digit zero padding, so 5 is drawn as 05. With centre alignment, px is the text's
		// centre and py its baseline.
		c.drawText( String.format("%02d",
			    (this.valor)
	    	) ,px, py, p);
		c.restore();
		
	}

	@Override
	public void movimenta() {
		py = py - velocidade_subida;
		apagando();
	}

	public boolean isVisivel() {
		return visivel;
	}

	public void addPonto(int pontos, int px, int py){
			
		p.setAlpha(255);
		alpha = 255;	
		
		this.px = px;
		this.py = py;
		this.valor = pontos;
		
		visivel = true;
	}
	
	public void setVelocidade_subida(int velocidade_subida){
		this.velocidade_subida = velocidade_subida;
	}
	
	private void apagando(){
		// With a step of 9 the alpha falls from 255 to 3 over 28 calls, and the 29th call hides
		// the label instead of reaching zero.
		if(alpha - decrementador > 0){
			alpha -= decrementador;
			p.setAlpha(alpha);
		}else{
			visivel = false;		
		}
	}
}

/*
 * Drops a box into one column of the zombie grid and lands it on the first live, fixed zombie
 * there, or else on the floor height. Each movimenta recomputes that landing point and moves py
 * toward it at one of three speeds, all 0 until their setters run. Once landed, the box counts
 * life down while stepping its frames. caindo starts true and the Paraqueda is used while it
 * holds, so addParaqueda must come before the first desenha or movimenta.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.motor.ThreadPrincipal;
import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Dimensao;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class Box extends Sprite implements Animado {

	private int destinoY;
	private boolean caindo;
	private Paraqueda paraqueda;
	private Rect posicaoTela;
	private Zumbi[][] zs;
	private Dimensao d_zumbi;
	private Dimensao d_medida;

	private int velocidade_movimento_queda;
	private int velocidade_movimento_queda_paraqueda;
	private int velocidade_movimento_subida;

	private int life_base;
	private int life;

	private int px;

	private int py;
	private int vetorX;

	private boolean visivel;
	private int altura_chao;

	private int pading;

	private SurfaceView tela;

	public Box(SurfaceView tela, int id, Zumbi[][] zs, int vetorX, int life,
			int altura_chao) {
		super(SpriteFactory.novoSprite(tela, id));
		this.tela = tela;
		this.caindo = true;
		this.altura_chao = altura_chao;
		this.life = life;
		this.life_base = life;

		this.vetorX = vetorX;

		this.posicaoTela = new Rect();

		this.zs = zs;

		this.d_zumbi = SpriteFactory.getDimensoes(tela, 11);
		this.d_medida = SpriteFactory.getDimensoes(tela, 16);

		this.px = this.d_zumbi.getLargura() * this.vetorX;
		// The padding centres the whole row of QUANTIDADE_HORIZONTAL_ZUMBI columns. With a
		// 480-pixel view, 60-pixel zombies and, say, 6 columns, pading is (480 - 360) / 2 = 60, so
		// vetorX 2 lands at px 180.
		this.pading = (tela.getWidth() - (this.d_zumbi.getLargura()
				* ThreadPrincipal.QUANTIDADE_HORIZONTAL_ZUMBI)) / 2;
		this.px += this.pading;

		this.py = -this.getH();

		this.achaChao();

		this.atulizaPosicaoTela();
	}

	@Override
	public void desenha(Canvas c) {
		c.drawBitmap(this.img, this.quadro, this.posicaoTela, null);
		if (this.caindo)
			this.paraqueda.desenha(c);
	}

	@Override
	public void movimenta() {
		// The landing point is recomputed every tick, so the box drops further or rises when the
		// zombie beneath it dies, stops being fixed or moves.
		this.achaChao();

		// Every move is clamped to destinoY so it never overshoots. Reaching destinoY while caindo
		// only clears caindo, so the parachute stops one tick after touchdown.
		if (this.destinoY > this.py && this.caindo) {
			if (this.py + this.velocidade_movimento_queda_paraqueda > this.destinoY)
				this.py = this.destinoY;
			else
				this.py += this.velocidade_movimento_queda_paraqueda;
		} else if (this.destinoY > this.py && !this.caindo) {
			if (this.py + this.velocidade_movimento_queda > this.destinoY)
				this.py = this.destinoY;
			else
				this.py += this.velocidade_movimento_queda;
		} else if (this.destinoY == this.py && this.caindo) {
			this.caindo = false;
		} else if (this.destinoY < this.py) {
			if (this.py - this.velocidade_movimento_subida < this.destinoY)
				this.py = this.destinoY;
			else
				this.py -= this.velocidade_movimento_subida;
		}

		if (this.caindo)
			this.paraqueda.movimenta();

		if (!this.caindo && this.life > 0) {
			// The frame index grows as life runs down: with life_base 10 it is 1 at life 10, 2 at
			// life 5 and 10 at life 1, and life > 0 keeps the division off zero. An index at or
			// past the frame count, or visivel already false, makes the box invisible.
			int vx = this.life_base / this.life;
			this.life--;
			if (vx < this.getQntQuadros() && this.visivel)
				this.setPosicao(vx);
			else
				this.visivel = false;
		}

		this.atulizaPosicaoTela();
	}

	public boolean isVisivel() {
		return visivel;
	}

	public void setVisivel(boolean visivel) {
		this.visivel = visivel;
	}

	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}

	public boolean isCaindo() {
		return caindo;
	}

	public int getVetorX() {
		return vetorX;
	}

	public int getVelocidade_movimento_queda_paraqueda() {
		return velocidade_movimento_queda_paraqueda;
	}

	public void setVelocidade_movimento_queda_paraqueda(
			int velocidade_movimento_queda_paraqueda) {
		this.velocidade_movimento_queda_paraqueda = velocidade_movimento_queda_paraqueda;
	}

	public int getVelocidade_movimento_queda() {
		return velocidade_movimento_queda;
	}

	public void setVelocidade_movimento_queda(int velocidade_movimento_queda) {
		this.velocidade_movimento_queda = velocidade_movimento_queda;
	}

	public void setVelocidade_movimento_subida(int velocidade_movimento_subida) {
		this.velocidade_movimento_subida = velocidade_movimento_subida;
	}

	public void addParaqueda(Paraqueda paraqueda) {
		this.paraqueda = paraqueda;
	}

	private void atulizaPosicaoTela() {
		this.posicaoTela.top = this.py;
		this.posicaoTela.bottom = this.py + this.getH();

		this.posicaoTela.left = this.px;
		this.posicaoTela.right = this.px + this.getW();
	}

	// o chão é o primeiro zumbi vivo e fixo da coluna, ou a altura do chão
	private void achaChao() {
		boolean achou = false;
		for (int y = 0; y < this.zs.length; y++) {
			if (this.zs[y][this.vetorX] != null) {
				Zumbi z = this.zs[y][this.vetorX];
				if (z.isVivo() && z.isFixoX()) {
					// Puts the box's bottom edge d_medida's height above the zombie's bottom edge:
					// zombie py 300, height 80, medida 20 and box height 50 give destinoY 310 and
					// a bottom of 360.
					this.destinoY = (z.getPy() - this.getH())
							+ (z.getH() - this.d_medida.getAltura());
					achou = true;
					break;
				}
			}
		}
		if (!achou)
			this.destinoY = this.altura_chao - this.getH();
	}

	public void setCaindo(boolean caindo) {
		this.caindo = caindo;
	}
}

package br.com.ixveno.zombiepuzzlefree.uteis;

/**
 * Posicao de uma celula na matriz de zumbis: coluna (vx) e linha (vy).
 */
public class Xy {

	private int vx;
	private int vy;

	public Xy(int vx, int vy) {
		this.vx = vx;
		this.vy = vy;
	}

	public int getVx() {
		return vx;
	}

	public int getVy() {
		return vy;
	}
}

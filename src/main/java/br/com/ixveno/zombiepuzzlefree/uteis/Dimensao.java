package br.com.ixveno.zombiepuzzlefree.uteis;

/**
 * Largura e altura, em pixels, de um quadro de sprite.
 */
public class Dimensao {

	private int largura;
	private int altura;

	public Dimensao(int largura, int altura) {
		this.largura = largura;
		this.altura = altura;
	}

	public int getLargura() {
		return largura;
	}

	public int getAltura() {
		return altura;
	}
}

/*
 * Contract for objects the game loop draws with desenha and advances with movimenta.
 */
package br.com.ixveno.zombiepuzzlefree.uteis;

import android.graphics.Canvas;

public abstract interface Animado {

	public abstract void desenha(Canvas canvas);

	public abstract void movimenta();

}

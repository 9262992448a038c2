/*
 * A Corpo always built from sprite id 3, with no behaviour of its own.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.view.SurfaceView;

public class Barra extends Corpo{

	public Barra(SurfaceView tela, int px, int py) {
		super(tela, px, py, 3);
	}
	
}

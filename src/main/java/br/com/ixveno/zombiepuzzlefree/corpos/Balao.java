/*
 * A Corpo whose sprite id is the caller's tipo, with nothing added.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.view.SurfaceView;

public class Balao extends Corpo {

	public Balao(SurfaceView tela, int px, int py, int tipo) {
		super(tela, px, py, tipo);
	}
}

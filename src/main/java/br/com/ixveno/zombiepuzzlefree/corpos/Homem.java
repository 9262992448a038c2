/*
 * A Corpo whose sprite id comes from getId on the TiposHomens value, with nothing added.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.TiposHomens;

public class Homem extends Corpo {

	public Homem(SurfaceView tela, int px, int py, TiposHomens tipo) {
		super(tela, px, py, tipo.getId());
	}
}

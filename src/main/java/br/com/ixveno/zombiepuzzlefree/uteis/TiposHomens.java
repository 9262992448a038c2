/*
 * Gives each character type a fixed integer id, returned by getId.
 */
package br.com.ixveno.zombiepuzzlefree.uteis;

public enum TiposHomens {
	JOE(8), ABI(31), JUAN (30);

	int id = 8;
	private TiposHomens(int id){
		this.id = id;
	}
	
	
	public int getId(){
		return this.id;
	}
}

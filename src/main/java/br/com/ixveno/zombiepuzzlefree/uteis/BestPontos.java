/*
 * Serializable holder for a single score value; the no-argument constructor leaves pontos at 0.
 */
package br.com.ixveno.zombiepuzzlefree.uteis;

import java.io.Serializable;

public class BestPontos implements Serializable {

    private static final long serialVersionUID = -7060210544622464481L;

    private int pontos;

    public BestPontos(int pontos){
        this.pontos=pontos;
    }

    public BestPontos(){}

    public int getPontos() {
        return pontos;
    }
}

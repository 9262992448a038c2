/*
 * Moves a Corpo one step per agir call. Horizontally it drifts toward a target x, desvio_x, moving
 * at most velocidade_horizontal per step. Vertically it shifts by velocidade_vertical in the
 * direction given by '-' or '+'. Once the body reaches the target, that call picks a new random
 * target instead of moving.
 */
package br.com.ixveno.zombiepuzzlefree.uteis;

import br.com.ixveno.zombiepuzzlefree.corpos.Corpo;

public class Gravidade {

    private Corpo corpo;

    private int desvio_x;
    private int velocidade_vertical;
    private int velocidade_horizontal;
    private int limite_destino_horizontal;
    private char sentido_vertical;

    public Gravidade(Corpo corpo, int velocidade_vertical,
                     int velocidade_horizontal, int limite_destino_horizontal,
                     char sentido_vertical){

        this.corpo=corpo;

        this.velocidade_vertical=velocidade_vertical;
        this.velocidade_horizontal=velocidade_horizontal;
        this.limite_destino_horizontal=limite_destino_horizontal;
        this.sentido_vertical=sentido_vertical;

    }

    public void agir(){

        if(isDestino()){
            novoDesvio();
        }else{

            if(velocidade_horizontal>0){
                int px=corpo.getPx();

                // Clamp so the step never overshoots: px 100, desvio_x 95 and speed 10 give 90,
                // which is below 95, so px becomes 95.
                if(px>desvio_x){
                    if(px-velocidade_horizontal<desvio_x){
                        px=desvio_x;
                    }else{
                        px=px-velocidade_horizontal;
                    }
                }else if(px<desvio_x){
                    if(px+velocidade_horizontal>desvio_x){
                        px=desvio_x;
                    }else{
                        px=px+velocidade_horizontal;
                    }
                }

                corpo.setPx(px);

            }

            int py=corpo.getPy();
            // Any other sentido_vertical character leaves py unchanged.
            if(sentido_vertical=='-'){
                py=py-velocidade_vertical;
            }else if(sentido_vertical=='+'){
                py=py+velocidade_vertical;
            }

            corpo.setPy(py);

        }

    }

    private boolean isDestino(){

        return corpo.getPx()==desvio_x;

    }

    /**
     * Picks x in 0..limite_destino_horizontal and pulls it left so the body's width fits: limite
     * 300, width 50 and x 280 give 330, so x becomes 250. With a limit of 0 or less, desvio_x is
     * left as is.
     */
    private void novoDesvio() {

        if(limite_destino_horizontal>0){

            int x=(int) (Math.random()*(limite_destino_horizontal+1));
            int tmp_destino_x=x+corpo.getW();

            if(tmp_destino_x>limite_destino_horizontal){

                int diferenca=tmp_destino_x-limite_destino_horizontal;
                x=x-diferenca;

            }

            desvio_x=x;

        }

    }

    public void setVelocidadeHorizontal(int velocidade) {
        this.velocidade_horizontal=velocidade;
    }

    public void setVelocidadeVertical(int velocidade) {
        this.velocidade_vertical=velocidade;
    }

}

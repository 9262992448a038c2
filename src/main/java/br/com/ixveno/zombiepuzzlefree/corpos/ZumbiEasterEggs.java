/*
 * Draws an animated sprite at a fixed screen spot. The constructor copies a sprite from
 * SpriteFactory, desenha paints the current frame rectangle quadro into posicaoTela, and movimenta
 * only steps the animation. Position changes only through setPx and setPy, which rebuild
 * posicaoTela so drawing stays in step.
 */
package br.com.ixveno.zombiepuzzlefree.corpos;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.uteis.Animado;
import br.com.ixveno.zombiepuzzlefree.uteis.Sprite;
import br.com.ixveno.zombiepuzzlefree.uteis.SpriteFactory;

public class ZumbiEasterEggs extends Sprite implements Animado {

    private int px;
    private int py;
    private boolean visivel;
    private Rect posicaoTela;

    public ZumbiEasterEggs(SurfaceView tela, int tipo, int px, int py){
        super(SpriteFactory.novoSprite(tela, tipo));
        this.px=px;
        this.py=py;

        posicaoTela=new Rect();

        atulizaPosicaoTela();
    }

    @Override
    public void desenha(Canvas canvas) {
        canvas.drawBitmap(img, quadro, posicaoTela, null);
    }

    @Override
    public void movimenta() {
        next();
    }

    /**
     * The destination rectangle is one frame in size (getW by getH), with its top-left corner at
     * px,py; for example px 10 and width 32 give left 10 and right 42.
     */
    private void atulizaPosicaoTela() {
        posicaoTela.top=py;
        posicaoTela.bottom=py+getH();
        posicaoTela.left=px;
        posicaoTela.right=px+getW();
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
        atulizaPosicaoTela();
    }

    public int getPy() {
        return py;
    }

    public void setPy(int py) {
        this.py = py;
        atulizaPosicaoTela();
    }

    public boolean isVisivel() {
        return visivel;
    }

    public void setVisivel(boolean visivel) {
        this.visivel = visivel;
    }
}

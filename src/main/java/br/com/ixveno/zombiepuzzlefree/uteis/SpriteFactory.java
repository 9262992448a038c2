/*
 * Builds game sprites from a numeric id. novoSprite picks each id's frame sequence, frame count,
 * speed and label, and getImagem maps the same id to a drawable resource that Scalador scales
 * against the given SurfaceView. getDimensoes goes through novoSprite, so reading a size also
 * loads and scales the bitmap. Valid ids are 0 to 29 and 42, and both switches must gain a
 * matching case whenever an id is added.
 */
package br.com.ixveno.zombiepuzzlefree.uteis;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import br.com.ixveno.zombiepuzzlefree.R;

public class SpriteFactory {

	/**
	 * An id with no case skips the switch, so the Sprite gets a null image, a null sequence, zero
	 * frames, speed 0 and an empty label; no exception is raised here.
	 */
	public static Sprite novoSprite(SurfaceView tela, int id) {
	
		Bitmap img = null;
		// These defaults stay in place for cases that leave them unset. For example, the cloud,
		// scenery, smoke, blood, bullet and box sprites keep velocidade 0.
		int velocidade = 0, sequencia[] = null, qntQuadros = 0;
		String label_imagem ="";

		switch (id) {

		case 0:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			label_imagem = "nuvem";
			break;
		case 1:
			img = getImagem(tela, id);
			sequencia = new int[] { 0 };
			qntQuadros = 1;
			label_imagem = "Montanha";
			break;
		case 2:
			img = getImagem(tela, id);
			sequencia = new int[] { 0 };
			qntQuadros = 1;
			label_imagem = "Grama";
			break;
		case 3:
			img = getImagem(tela, id);
			sequencia = new int[] { 0 };
			qntQuadros = 1;
			label_imagem = "Barra";
			break;
		case 4:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			// The balloons share speed 3, the fastest value in this table; zombies, the man and
			// the hand use 2.
			velocidade = 3;
			label_imagem = "Balao Vermelho";
			break;
		case 5:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			velocidade = 3;
			label_imagem = "Balao Roxo";
			break;
		case 6:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			velocidade = 3;
			label_imagem = "Balao Verde";
			break;
		case 7:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			velocidade = 3;
			label_imagem = "Balao Laranja";
			break;
		case 8:
			img = getImagem(tela, id);
			// The image is given six frames, but the sequence uses only indices 4 and 5. Every
			// other case starts its sequence at 0.
			sequencia = new int[] { 4, 5 };
			qntQuadros = 6;
			velocidade = 2;
			label_imagem = "Homem";
			break;
		case 9:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			velocidade = 2;
			label_imagem = "mao";
			break;

		case 10:
			img = getImagem(tela, id);
			// The sequence has four steps over two frames, showing frame 0 three times for each
			// frame 1. With speed 1, frame 1 appears briefly.
			sequencia = new int[] { 0, 0, 1, 0 };
			qntQuadros = 2;
			velocidade = 1;
			label_imagem = "Doze Arma";
			break;
		case 11:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			velocidade = 2;
			label_imagem = "Zumbi Amarelo";
			break;
		case 12:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			velocidade = 2;
			label_imagem = "Zumbi Roxo";
			break;
		case 13:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			velocidade = 2;
			label_imagem = "Zumbi Cinza";
			break;
		case 14:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			velocidade = 2;
			label_imagem = "Zumbi Laranja";
			break;
		case 15:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			velocidade = 2;
			label_imagem = "Zumbi Verde";
			break;
		case 16:
			img = getImagem(tela, id);
			sequencia = new int[] { 0 };
			qntQuadros = 1;
			label_imagem = "Medida";
			break;
		case 17:
			img = getImagem(tela, id);
			// The dead-zombie cases 19 to 23 and this one all use three frames played in order 0,
			// 1, 2.
			sequencia = new int[] { 0, 1, 2 };
			qntQuadros = 3;
			label_imagem = "Imã";
			break;
		case 18:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1, 2, 3, 4 };
			qntQuadros = 5;
			label_imagem = "smoke";
			break;
		case 19:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1, 2 };
			qntQuadros = 3;
			label_imagem = "morto amarelo";
			break;
		case 20:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1, 2 };
			qntQuadros = 3;
			label_imagem = "morto cinza";
			break;
		case 21:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1, 2 };
			qntQuadros = 3;
			label_imagem = "morto roxo";
			break;
		case 22:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1, 2 };
			qntQuadros = 3;
			label_imagem = "morto verde";
			break;
		case 23:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1, 2 };
			qntQuadros = 3;
			label_imagem = "morto laranja";
			break;
		case 24:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1, 2, 3, 4, 5 };
			qntQuadros = 6;
			label_imagem = "sangue";
			break;
			
		case 25:
			img = getImagem(tela, id);
			sequencia = new int[] { 0 };
			qntQuadros = 1;
			label_imagem = "bala";
			break;
		case 26:
			img = getImagem(tela, id);
			sequencia = new int[] {0, 1, 2, 3, 4 };
			qntQuadros = 5;
			label_imagem = "box";
			break;
		case 27:
			img = getImagem(tela, id);
			sequencia = new int[] { 0 };
			qntQuadros = 1;
			label_imagem = "paraqueda";
			break;
		case 28:
			img = getImagem(tela, id);
			sequencia = new int[] { 0,1};
			qntQuadros = 2;
			label_imagem = "Audio";
			break;
		case 29:
			img = getImagem(tela, id);
			sequencia = new int[] { 0 };
			qntQuadros = 1;
			label_imagem = "Hand";
			break;	
		// Id 42 skips the range 30 to 41 and is reachable only by passing 42 directly.
		case 42:
			img = getImagem(tela, id);
			sequencia = new int[] { 0, 1 };
			qntQuadros = 2;
			velocidade = 2;
			label_imagem = "Easter Eggs";
			break;
			
		}
		return new Sprite(img, velocidade, sequencia, qntQuadros, label_imagem);
	}

	/**
	 * The switch only chooses the resource; every id's bitmap is loaded and scaled the same way.
	 * An unmatched id leaves id_img at 0, which is passed to Scalador unchanged.
	 */
	public static Bitmap getImagem(SurfaceView tela, int id) {
		int id_img = 0;
		switch (id) {

		case 0:
			id_img = R.drawable.nuvens;
			break;
		case 1:
			id_img = R.drawable.montanha;
			break;
		case 2:
			id_img = R.drawable.grama;
			break;
		case 3:
			id_img = R.drawable.barra;
			break;
		case 4:
			id_img = R.drawable.balao_vermelho;
			break;
		case 5:
			id_img = R.drawable.balao_roxo;
			break;
		case 6:
			id_img = R.drawable.balao_verde;
			break;
		case 7:
			id_img = R.drawable.balao_laranja;
			break;
		case 8:
			id_img = R.drawable.homem;
			break;
		case 9:
			id_img = R.drawable.mao;
			break;
		case 10:
			id_img = R.drawable.doze2;
			break;
		case 11:
			id_img = R.drawable.zumbi_amarelo;
			break;
		case 12:
			id_img = R.drawable.zumbi_roxo;
			break;
		case 13:
			id_img = R.drawable.zumbi_cinza;
			break;
		case 14:
			id_img = R.drawable.zumbi_laranja;
			break;
		case 15:
			id_img = R.drawable.zumbi_verde;
			break;

		case 16:
			id_img = R.drawable.medida;
			break;
		case 17:
			id_img = R.drawable.ima;
			break;
		case 18:
			id_img = R.drawable.smoke;
			break;
		case 19:
			id_img = R.drawable.mortoamarelo;
			break;
		case 20:
			id_img = R.drawable.mortocinza;
			break;
		case 21:
			id_img = R.drawable.mortoroxo;
			break;
		case 22:
			id_img = R.drawable.mortoverde;
			break;
		case 23:
			id_img = R.drawable.mortolaranja;
			break;
		case 24:
			id_img = R.drawable.blood;
			break;
		case 25:
			id_img = R.drawable.bala;
			break;
		case 26:
			id_img = R.drawable.box;
			break;
		case 27:
			id_img = R.drawable.paraquedaroxo;
			break;
		case 28:
			id_img = R.drawable.audio;
			break;
		case 29:
			id_img = R.drawable.hand;
			break;	
		case 42:
			id_img = R.drawable.easter_eggs;
			break;	
		}

		// The result depends on the SurfaceView passed in, so the same id can give different
		// bitmap sizes on different screens.
		return Scalador.scalingBitmap(tela, id_img);
	}

	/**
	 * Width and height come from a fully built Sprite, so each call decodes and scales the image
	 * again. The result matches what novoSprite would produce for the same screen.
	 */
	public static Dimensao getDimensoes(SurfaceView tela, int id) {
		Sprite s = novoSprite(tela, id);
		Dimensao d = new Dimensao(s.getW(), s.getH());
		return d;
	}
}

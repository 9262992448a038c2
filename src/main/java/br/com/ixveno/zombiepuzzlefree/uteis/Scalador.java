/*
 * Loads a drawable resource and stretches it to the view's size, relative to a reference screen
 * size chosen by density bucket. It first reads only the image bounds, then computes width and
 * height growth factors from the current view size. If either side grows, it draws the decoded
 * image into a new ARGB_4444 bitmap of the new size; otherwise it returns the decoded image
 * unchanged.
 */
package br.com.ixveno.zombiepuzzlefree.uteis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceView;

public class Scalador {

	private static final int DEFAULT_WIDTH_MDPI = 320;
	private static final int DEFAULT_HEIGHT_MDPI = 470;

	private static final int DEFAULT_WIDTH_HDPI = 480;
	private static final int DEFAULT_HEIGHT_HDPI = 800;

	private static final int DEFAULT_WIDTH_XHDPI = 640;
	private static final int DEFAULT_HEIGHT_XHDPI = 960;

	private static final int DEFAULT_WIDTH_XXHDPI = 960;
	private static final int DEFAULT_HEIGHT_XXHDPI = 1440;

	public static Bitmap scalingBitmap(SurfaceView tela, int id_imagem) {

		DisplayMetrics metrics = tela.getResources().getDisplayMetrics();
		int tela_dpi = metrics.densityDpi;

		int DEFAULT_WIDTH;//LARGURA PADRAO SUGERIDA
		int DEFAULT_HEIGHT;

		// Each density bucket up to XHIGH has its own reference size; anything denser uses the
		// XXHDPI values.
		if(tela_dpi <= DisplayMetrics.DENSITY_MEDIUM){//MDPI
			DEFAULT_WIDTH=DEFAULT_WIDTH_MDPI;
			DEFAULT_HEIGHT=DEFAULT_HEIGHT_MDPI;
		}else if(tela_dpi <= DisplayMetrics.DENSITY_HIGH){//HDPI
			DEFAULT_WIDTH=DEFAULT_WIDTH_HDPI;
			DEFAULT_HEIGHT=DEFAULT_HEIGHT_HDPI;
		}else if(tela_dpi <= DisplayMetrics.DENSITY_XHIGH){//XHDPI
			DEFAULT_WIDTH=DEFAULT_WIDTH_XHDPI;
			DEFAULT_HEIGHT=DEFAULT_HEIGHT_XHDPI;
		}else{//XXHDPI
			DEFAULT_WIDTH=DEFAULT_WIDTH_XXHDPI;
			DEFAULT_HEIGHT=DEFAULT_HEIGHT_XXHDPI;
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inJustDecodeBounds = true; // verificar largura e altura primeiros
		opts.inPreferredConfig = Bitmap.Config.ARGB_4444; // alpha ARGB_4444
		opts.inPurgeable = true;
		opts.inInputShareable = true;

		// With inJustDecodeBounds set, this call only fills outWidth and outHeight without
		// producing pixels.
		BitmapFactory.decodeResource(tela.getResources(), id_imagem, opts);

		int largura_tela_atual=tela.getWidth();//LARGURA ATUAL DA TELA
		int altura_tela_atual=tela.getHeight();

		int novo_w = opts.outWidth;
		int novo_h = opts.outHeight;

		int antigo_w=opts.outWidth;
		int antigo_h=opts.outHeight;

		boolean scalar=false;

		// No growth happens when the view is not larger than the reference, including a view not
		// yet measured with width 0.
		if(largura_tela_atual>DEFAULT_WIDTH){//pode scalar w

			// The expression reduces to current/reference: a 720 px wide view against 480 gives
			// 1.5, so a 100 px image becomes 150.
			float porc_aumento = ((((float) largura_tela_atual / DEFAULT_WIDTH)-1)*100+100)/100;//quantos % de aumento

			novo_w = (int) Math.ceil(novo_w * porc_aumento);

			scalar=true;
		}

		if(altura_tela_atual>DEFAULT_HEIGHT){//pode scalar h

			float porc_aumento = ((((float) altura_tela_atual / DEFAULT_HEIGHT)-1)*100+100)/100;//quantos % de aumento

			novo_h = (int) Math.ceil(novo_h * porc_aumento);

			scalar=true;
		}

		opts.inJustDecodeBounds = false; // agora decodifica

		Bitmap bitmap1=null;

		if (scalar) {//scala a imagem

			// Keeps the aspect ratio by deriving the shorter side from the longer side's new
			// length; square images keep their two independently scaled sides.
			if (antigo_w > antigo_h) {
				novo_h = Math.round(((float) novo_w / antigo_w) * antigo_h);
			} else if (antigo_h > antigo_w) {
				novo_w = Math.round(((float) novo_h / antigo_h) * antigo_w);
			}

			Bitmap img = BitmapFactory
					.decodeResource(tela.getResources(), id_imagem,
							opts);

			bitmap1 = Bitmap.createBitmap(novo_w, novo_h,
					Bitmap.Config.ARGB_4444);

			Canvas canvas = new Canvas(bitmap1);

			Rect r_antigo = new Rect(0, 0, antigo_w,
					antigo_h);

			Rect r_novo = new Rect(0, 0, novo_w, novo_h);

			canvas.drawBitmap(img, r_antigo, r_novo, new Paint(
					Paint.FILTER_BITMAP_FLAG));

			// The source bitmap is freed once it has been copied into bitmap1.
			img.recycle();


		} else { // carrega sem scalar
			bitmap1 = BitmapFactory.decodeResource(tela.getResources(), id_imagem,
					opts);
		}

		return bitmap1;
	}

}

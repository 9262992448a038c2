package br.com.ixveno.zombiepuzzlefree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * O inicio do app: o Robolectric faz o papel do Android, o lancador abre o MenuActivity e a tela
 * lista os seus controles. Fora dos padroes do surefire, roda so quando pedido pelo nome.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

	@Test
	public void inicia() {
		MenuActivity menu = Anfitriao.lancaMenu().get();
		System.out.println("MenuActivity aberto. Controles na tela:");
		imprime(menu.getWindow().getDecorView());
	}

	private static void imprime(View v) {
		if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
			CharSequence t = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
			String texto = t != null ? " texto=\"" + t + "\"" : "";
			System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + " ("
					+ v.getClass().getSimpleName() + ") "
					+ (v.isShown() ? "visivel" : "oculto") + texto);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				imprime(g.getChildAt(i));
			}
		}
	}
}

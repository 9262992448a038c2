package br.com.ixveno.zombiepuzzlefree;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void abreMenuComBotaoPlay() {
		MenuActivity menu = Anfitriao.lancaMenu().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btnGVExit).getVisibility());
	}
}

package br.com.ixveno.zombiepuzzlefree;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import br.com.ixveno.zombiepuzzlefree.motor.GameView;
import br.com.ixveno.zombiepuzzlefree.motor.ThreadPrincipal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/**
 * O papel do anfitriao (o Android) que o Robolectric deixa para quem chama: registra os sons,
 * abre o menu como o lancador do telefone e entrega a superficie ao GameView.
 */
public class Anfitriao {

	/**
	 * Um aparelho decodifica cada som sozinho; aqui cada arquivo de res/raw ganha uma duracao.
	 */
	public static void registraSons() {
		for (Field f : R.raw.class.getFields()) {
			try {
				String uri = "android.resource://br.com.ixveno.zombiepuzzlefree/" + f.getInt(null);
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri),
						new ShadowMediaPlayer.MediaInfo(3000, 0));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static ActivityController<MenuActivity> lancaMenu() {
		registraSons();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MenuActivity.class, intent).setup();
	}

	public static ActivityController<MainActivity> abreJogo(boolean audio, int modo) {
		registraSons();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("audio", audio);
		intent.putExtra("modo", modo);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	public static void criaSuperficie(GameView game) {
		for (SurfaceHolder.Callback c : holder(game).getCallbacks()) {
			c.surfaceCreated(game.getHolder());
		}
	}

	public static void destroiSuperficie(GameView game) {
		for (SurfaceHolder.Callback c : holder(game).getCallbacks()) {
			c.surfaceDestroyed(game.getHolder());
		}
	}

	/**
	 * Cria a superficie e espera a thread do jogo carregar, rodando o que ela posta na thread da
	 * interface, ate a tela de espera sumir.
	 */
	public static GameView carregaJogo(MainActivity jogo) throws InterruptedException {
		GameView game = ReflectionHelpers.getField(jogo, "game");
		criaSuperficie(game);
		View espera = ReflectionHelpers.getField(jogo, "load");
		long limite = System.currentTimeMillis() + 10000;
		while (espera.getVisibility() == View.VISIBLE && System.currentTimeMillis() < limite) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return game;
	}

	public static ThreadPrincipal thread(GameView game) {
		return ReflectionHelpers.getField(game, "jogo");
	}

	/**
	 * Um toque do usuario: ACTION_DOWN e ACTION_UP no mesmo ponto.
	 */
	public static void toca(GameView game, int x, int y) {
		long agora = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, x, y, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(agora, agora + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static ShadowSurfaceView.FakeSurfaceHolder holder(GameView game) {
		return ((ShadowSurfaceView) Shadow.extract(game)).getFakeSurfaceHolder();
	}
}

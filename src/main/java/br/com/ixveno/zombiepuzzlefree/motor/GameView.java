package br.com.ixveno.zombiepuzzlefree.motor;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import br.com.ixveno.zombiepuzzlefree.MainActivity;
import br.com.ixveno.zombiepuzzlefree.uteis.TiposHomens;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	private MainActivity mainActivity;
	private boolean audio;
	private ThreadPrincipal jogo;
	private SurfaceHolder surface;
	private int modo;
	private long time_up;
	private long time_down;

	private int touch_x_down;
	private int touch_y_down;

	private int touch_x_up;
	private int touch_y_up;

	/**
	 * ADC is compared against a distance in dp, not pixels: 15 dp is 30 px on a density 2.0
	 * screen.
	 */
	private static final int TDC=1000; // tempo maximo (ms) entre pressionar e soltar para contar como click
	public static final int ADC=15; // amplitude  do click

	public GameView(Context contexto, MainActivity mainActivity, boolean audio, int modo) {

		super(contexto);

		this.modo=modo;

		surface = getHolder();
		surface.addCallback(this); //registra esta view para receber os eventos da surface

		this.audio=audio;

		this.mainActivity=mainActivity;

		jogo = new ThreadPrincipal(surface, this, modo);


	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		setFocusableInTouchMode(true);
		setFocusable(true);
		requestFocus(); // pede foco


		// Set before the thread is started or resumed, on every surface creation.
		jogo.setRodando(true); // avisa p/ a variavel interna da thread q esta rodando
		// A Thread can be started only once; a second start() throws IllegalThreadStateException,
		// so a recreated surface only clears the pause.
		if(jogo.getState()==Thread.State.NEW){
			//se thread nao foi dada start pela primeira vez
			jogo.setAudio(audio); // so no inicio; ao voltar, o jogo guarda o mudo do jogador
			jogo.start(); // da start na thread jogo
		}else{
			// se pause foi clicado, mata Pause, continua
			jogo.setPause(false);
		}
		jogo.setPriority(Thread.MAX_PRIORITY);

		// A new listener replaces the previous one each time the surface is created.
		setOnTouchListener(new Mouse1()); //registra o listener de toque

	}

	public int getPontos(){

		return jogo.getPontos();

	}

	public boolean isAudio(){
		return jogo.isAudio();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// The thread is paused, not ended, so surfaceCreated can resume the same instance.
		jogo.setPause(true); //pausa a thread

	}

	public Activity getMainActivity(){
		return mainActivity;
	}

	public void gameOver(){// final do jogo

		mainActivity.fim();

	}

	private class Mouse1 implements OnTouchListener{//listener que escuta o toque do usuario


		@Override
		public boolean onTouch(View v, MotionEvent event) { //quando tiver interacao passa por aqui

			int x=(int)event.getX(); // entrega coord. x para objeto
			int y=(int)event.getY(); // entrega coord. y para objeto

			// The touch is still consumed (true) so the gesture is not passed on while the thread
			// is initialising.
			if(!jogo.isInicializada()){ // nao permite iteracao se nao estiver ok
				return true;
			}

			// ACTION_MASK drops the pointer index bits; extra-finger actions such as
			// ACTION_POINTER_DOWN match no case and are ignored.
			switch (event.getAction() & MotionEvent.ACTION_MASK){// qual accao foi feita no toque

				case MotionEvent.ACTION_DOWN:// click pressionado


					time_down=System.currentTimeMillis();
					touch_x_down=x;
					touch_y_down=y;


					break;

				case MotionEvent.ACTION_MOVE://Movimentou o dedo

					jogo.direcionaMao(x,y);//forca arma na direcao do toque


					break;


				case MotionEvent.ACTION_UP:// considera click so se for solto dentro de 1 segundo e perto do ponto inicial


					time_up=System.currentTimeMillis();
					touch_x_up=x;
					touch_y_up=y;

					if(((time_up - time_down) < TDC) && distance(touch_x_down, touch_y_down, touch_x_up, touch_y_up)<ADC) {


						if(!jogo.isRodando()){
							break; //nao permite iteracao no toque se nao estiver rodando
						}

						// The order of these checks sets priority: audio button, then box, attack,
						// weapon switch, and only then the aim or zombie touch.
						if(jogo.isTouchAudio(x, y)){
							jogo.mute();
							break;
						}else if(jogo.isTouchBox(x, y)){
							// A touch on the box is consumed with no action.
							break;
						}else if(jogo.isTouchAtaque(x, y)){
							jogo.mataZumbi(x, y);
							break;
						}else if(jogo.isTouchCima(x, y)){
							jogo.alternaArma();
							break;
						}else if(jogo.isArmado()){

							jogo.tocaZumbi(x, y);

							jogo.direcionaMao(x, y);

						}else if(!jogo.isArmado() && jogo.isZumbi(x, y)){//analisa se zumbi foi tocado

							jogo.analisaToque(x, y);

							jogo.direcionaMao(x, y);

						}

					}

					break;


			}

			return true; // eh ok, aceita toque



		}

	}

	/**
	 * Returns dp, so the ADC tap limit is the same physical size on any density: 45 px at density
	 * 3.0 gives 15 dp, which is not a tap.
	 */
	private float distance(float x1, float y1, float x2, float y2){//calcula a distancia entre o toque inicial e o final
		float dx = x1-x2;
		float dy = y1-y2;
		float distanceInPx = (float)Math.sqrt( dx*dx + dy*dy );
		return pxToDp(distanceInPx);
	}

	private float pxToDp(float px){//converte pixel em DP
		float dp = px / getResources().getDisplayMetrics().density;
		return dp;
	}

	public void setTipoHomem(TiposHomens tp_h){
		jogo.setaTipoHomem(tp_h);
	}

	public void setPause(boolean pause){

		jogo.setPause(pause);

	}

	public void setRodando(boolean rodando) {
		jogo.setRodando(rodando);
	}

	public void inicializaConfiguracoesPorPersonagem() {
		jogo.inicializa2();
	}

	public boolean isInicializadoThread() {
		return jogo.isInicializada();
	}

	public void mataJogo() {
		mainActivity.finish();
	}

	public void nextProgressBar(int qnt) {
		mainActivity.nextProgressBar(qnt);
	}

	public void setMaxProgressBar(int max){
		mainActivity.setMaxProgressBar(max);
	}

}

/*
 * Holds a context, a text and a duration so that showing a custom toast can be handed off as a
 * Runnable. run builds the toast from the toast_information layout, puts the text in its textInfor
 * view, centres it vertically and shows it.
 */
package br.com.ixveno.zombiepuzzlefree.uteis;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.ixveno.zombiepuzzlefree.R;

public class ThreadToast implements Runnable{
	
	private Context context;
	private String texto;
	private int time;
	
	
	public ThreadToast(Context context, String texto, int time) {
		this.context = context;
		this.texto = texto;
		this.time = time;
	}


	@Override
	public void run() {
		creatToas(context, texto, time).show();
	}
	
	
	
	 private Toast creatToas(Context context, String texto, int time) {
			// The layout is inflated with no parent, so it is not attached to any view hierarchy.
			View layout = LayoutInflater.from(context).inflate(
					R.layout.toast_information, null);

			TextView text = (TextView) layout.findViewById(R.id.textInfor);
			text.setText(texto);

			Toast toast = new Toast(context);
			toast.setView(layout);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			// time goes straight to setDuration, which normally takes Toast.LENGTH_SHORT or
			// LENGTH_LONG.
			toast.setDuration(time);

			return toast;
		}

}

/*
 * Fullscreen activity that shows the two-player game view above an ad banner and hands the view a
 * shared Timer. On pause, stop or back, it cancels the timer, waits briefly and then finalizes the
 * view. Pausing also finishes the activity, so leaving it ends the game rather than suspending it.
 */
package carlos.ngu.corrupcion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Timer;

public class TwoActivity extends Activity {
	private Timer timer;
	private Pantalla2Jug pantalla2Jug;
	AdView _ad;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is called later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		timer = new Timer();
		pantalla2Jug = new Pantalla2Jug(this, timer);
		getWindow().setWindowAnimations(android.R.style.Animation_Toast);
		_ad = new AdView(this, AdSize.BANNER, CorrupcionActivity.ADMOB_PUBLISHER_ID);
		_ad.setVisibility(View.VISIBLE);
		
		//LinearLayout con vertical para banner y pantalla de juego
		LinearLayout root = new LinearLayout(this);
		LinearLayout adlayout = new LinearLayout(this);
		LinearLayout.LayoutParams adparms
		= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		adlayout.setLayoutParams(adparms);
		LinearLayout pantallalayout = new LinearLayout(this);
		LinearLayout.LayoutParams juegoparms
		= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1);
		pantallalayout.setLayoutParams(juegoparms);		
		LinearLayout.LayoutParams parms =
			new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		root.setLayoutParams(parms);
		root.setOrientation(LinearLayout.VERTICAL);

		adlayout.addView(_ad);
		pantallalayout.addView(pantalla2Jug);
		// The game view is added first, so it sits above the banner in the vertical layout.
		root.addView(pantallalayout);
		root.addView(adlayout);
		
		setContentView(root);				
				
		_ad.loadAd(new AdRequest());

	}
	
	public void onBackPressed(){
		super.onBackPressed();
		timer.cancel();
		timer.purge();
		// Timer.cancel does not stop a task that is already running, so the short sleep gives an
		// in-progress draw or update time to end before the view is finalized.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {}
		pantalla2Jug.finalizar();
	}
	
	protected void onStop(){
		super.onStop();
		timer.cancel();
		timer.purge();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {}
		pantalla2Jug.finalizar();
	}
	
	protected void onPause(){
		super.onPause();
		timer.cancel();
		timer.purge();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {}
		pantalla2Jug.finalizar();
		finish();	
	}
	protected void onRestart(){
		super.onRestart();	
	}
}

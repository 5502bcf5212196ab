/*
 * Hosts the one-player game in a fullscreen window whose vertical layout puts a Pantalla1Jug
 * surface above an ad banner. It hands that view a Timer, on which the view schedules its game
 * ticks. The activity owns that Timer: back press, pause and stop each cancel and purge it, wait
 * briefly, then call finalizar on the view. Pause also finishes the activity, so the game never
 * resumes after leaving the screen.
 */
package carlos.ngu.corrupcion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Timer;

public class OneActivity extends Activity {
	private Timer timer;						//Reloj de la aplicacion
	private Pantalla1Jug pantalla1Jug;			//Pantalla de juego
	
	AdView _ad;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Must run before setContentView below, since Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);                                            
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Shared with the game view; a cancelled Timer cannot schedule again, so the game only
		// runs on this one instance.
		timer = new Timer();
		
		pantalla1Jug = new Pantalla1Jug(this, timer);
		
        getWindow().setWindowAnimations(android.R.style.Animation_Toast);
		
        // Add the adView
	    _ad = new AdView(this, AdSize.BANNER, CorrupcionActivity.ADMOB_PUBLISHER_ID);
	    _ad.setVisibility(View.VISIBLE);
	    
        LinearLayout root = new LinearLayout(this);
        LinearLayout adlayout = new LinearLayout(this);
        
        // Vertical layout with Admob at the bottom
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adlayout.setLayoutParams(lp);    
        
        LinearLayout pantallalayout = new LinearLayout(this);
        // Weight 1 lets the game area take all height the ad row leaves free.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1/* weight */);
        pantallalayout.setLayoutParams(lp2);
        
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        root.setLayoutParams(lp);
        root.setOrientation(LinearLayout.VERTICAL);
        
        adlayout.addView(_ad);
        pantallalayout.addView(pantalla1Jug);
        
        // Adding order sets vertical position: game surface on top, banner underneath.
        root.addView(pantallalayout);
        root.addView(adlayout);

        setContentView(root);
                
        
		_ad.loadAd(new AdRequest());
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		timer.cancel();
		timer.purge();
		// Timer.cancel does not interrupt a tick already running; this pause gives such a tick
		// time to end before finalizar.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
		pantalla1Jug.finalizar();
	}
	
	protected void onStop() {
		super.onStop();

		timer.cancel();
		timer.purge();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
		pantalla1Jug.finalizar();
	}
	
	protected void onPause() {
		super.onPause();

		timer.cancel();
		timer.purge();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
		pantalla1Jug.finalizar();
		// Finishing here means stop and back press usually repeat cancel calls, which the Timer
		// ignores once cancelled.
		finish();
	}
	
	protected void onRestart() {
		super.onRestart();
	}
}

package carlos.ngu.corrupcion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class CorrupcionActivity extends Activity {
	public static final String ADMOB_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";

	private AdView adView;
	
	public Activity actividad;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);

        View botonEleccion = findViewById(R.id.button1);		//Inicializamos la interfaz y le asignamos una accion cuando se presiona el boton
		botonEleccion.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
    			finish();
    		}
		});
		
		// The click listeners below need the activity as Intent context; inside them "this" is the
		// listener.
		actividad=this;
		
        botonEleccion = findViewById(R.id.button2);		//Inicializamos la interfaz y le asignamos una accion cuando se presiona el boton
		botonEleccion.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Single-player game; TwoActivity is started the same way from button3.
		    	startActivity(new Intent(actividad, OneActivity.class));
    		}
		});
		
        botonEleccion = findViewById(R.id.button3);		//Inicializamos la interfaz y le asignamos una accion cuando se presiona el boton
		botonEleccion.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(actividad, TwoActivity.class));
    		}
		});

	    //AdView
	    adView = findViewById(R.id.adView);

	    // The banner is declared in the layout, so the request is sent only after setContentView
	    // has inflated it.
	    adView.loadAd(new AdRequest());
    }
}

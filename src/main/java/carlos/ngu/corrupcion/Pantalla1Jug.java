package carlos.ngu.corrupcion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

/**
 * Game surface. Positions live in a 0..1000 virtual space scaled to the view size when drawn; a
 * timer task calls act and pintar every 40 ms.
 */
public class Pantalla1Jug extends SurfaceView implements SurfaceHolder.Callback{
	public SurfaceHolder surfaceHolder;                                     
	private TimerTaskArg task= null;	//Tarea donde se implementa la logica del juego y los dibujos.  
	private static final int MILLIS_BET_STEPS = 40;              
	private int height;              
	private int width;
	private Timer timer;
	Context context;
	
	Bitmap fondojuego;
	//ficheros con los sprites a dibujar
	Bitmap[] bicho;
	Bitmap sobre;
	Bitmap bomb;
	Bitmap lose;
	
	private int puntuacion;
	
	private ArrayList<Sobre> sobres;
	private ArrayList<Bomb> bombas;
	private ArrayList<Sobre> sobresCogidos;
	
	private boolean fin;
	
	private int contador1, contador2;
	
	public Pantalla1Jug(Context context, Timer timer) {		//Inicializa todos los graficos y las variables comunes
    	super(context);
    	getHolder().addCallback(this); //obtenemos un holder con el SurfaceView
        
        this.context=context;
        this.timer=timer;   	
    	
    	//Se obtienen las imagenes
    	fondojuego = BitmapFactory.decodeResource(getResources(),R.drawable.fondojuego);
    	
    	sobre = BitmapFactory.decodeResource(getResources(),R.drawable.sobre);
    	
    	bomb = BitmapFactory.decodeResource(getResources(),R.drawable.bomb);
    	
    	lose = BitmapFactory.decodeResource(getResources(),R.drawable.lose);
    	
    	
    	puntuacion=0;
    	
    	sobres=new ArrayList<Sobre>();
    	bombas=new ArrayList<Bomb>();
    	sobresCogidos=new ArrayList<Sobre>();
    	
    	fin=false;
    	
    	// After a bomb is hit, 16 ticks pass before the lose image shows and 31 more before the
    	// activity finishes, about 1.9 s in all.
    	contador1=15;
    	contador2=30;
	}
	
	/*Se llama cuando el juego uno es cerrado en el OnPause o el OnStop; no hace nada*/
	public void finalizar() {
	}
	
	//Cambios en la superficie de dibujo. Guarda el ancho y el alto de la pantalla, guarda el superifice holder y crea la tarea del TimerTask
	public void surfaceChanged(SurfaceHolder holder, int format, int newwidth, int newheight) {
		this.width=newwidth;		//guardamos el ancho y el alto de la superficie de dibujo para adaptar los graficos
		this.height=newheight;

		surfaceHolder=holder;
		
		// Runs on every surface change; comienza replaces the task that an earlier change started.
		comienza();
	}
	
	public void comienza() {
		if(task!=null)
			task.cancel();
		task= new TimerTaskArg(this);	//creamos la tarea donde se implementa la logia del juego y se dibuja
        timer.schedule(task, 100, MILLIS_BET_STEPS);	//fijamos cada cuanto milisegundos se ejecuta la tarea
	}
	
	public void surfaceCreated(SurfaceHolder holder) {
	}
	
	//Cuando se sale del juego se cancela el timer(la tarea)
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The timer cannot schedule again after this.
		timer.cancel();
	}
	
	//dibuja con onDraw en una superficie volatil
	public void pintar() {
		Canvas canvas;
		// lockCanvas returns null when the surface is not ready; then no frame is drawn.
		canvas = surfaceHolder.lockCanvas();                           
		if(canvas!=null) {
			onDraw(canvas);                                             
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}
	
	//dibuja los graficos necesarios
	public void onDraw(Canvas canvas) {
		Paint p= new Paint();                                         
		p.setAntiAlias(true);                                         
		
		// The background keeps a 3:4 ratio; when the screen is taller than 4/3 of its width it is
		// stretched to fill instead.
		if(width*4.0/3.0>height)		//se estira el dibujo si se necesita (para evitar franjas negras en los costados)
			canvas.drawBitmap(fondojuego, null, new Rect(0,0,width,(width*4)/3), null);
		else
			canvas.drawBitmap(fondojuego, null, new Rect(0,0,width,height), null);
		
		// Sobres are also changed by the touch thread, so drawing them holds the same lock.
		synchronized (this) {
			for(Sobre sobre:sobres) {	//dibuja todos los sobres donde se necesita
				canvas.drawBitmap(this.sobre, null,sobre.getRect(width, height,0, 0), null);
			}
		}
		for(Bomb bomba:bombas) {	//dibuja todas las bombas donde se necesita
			canvas.drawBitmap(this.bomb, null,bomba.getRect(width, height), null);
		}
		
		p.setColor(Color.WHITE);

		canvas.drawText(String.valueOf(puntuacion)+" €" ,(int)(width*8.5/10.0),height/5,p);
		
		if(puntuacion<1000) {
			canvas.drawText(context.getString(R.string.afiliado) ,(int)(width*8.1/10.0),height/6,p);
		}
		else if(puntuacion<5000) {
			canvas.drawText(context.getString(R.string.vocal) ,(int)(width*8.1/10.0),height/6,p);
		}
		else if(puntuacion<10000) {
			canvas.drawText(context.getString(R.string.secretario) ,(int)(width*8.1/10.0),height/6,p);
		}
		else if(puntuacion<50000) {
			canvas.drawText(context.getString(R.string.tesorero) ,(int)(width*8.1/10.0),height/6,p);
		}
		else if(puntuacion<100000) {
			canvas.drawText(context.getString(R.string.vicepresi) ,(int)(width*8.1/10.0),height/6,p);
		}
		else if(puntuacion<500000) {
			canvas.drawText(context.getString(R.string.presi) ,(int)(width*8.1/10.0),height/6,p);
		}
		else
			canvas.drawText(context.getString(R.string.presidente) ,(int)(width*8.1/10.0),height/6,p);
		
		// contador1 only goes below zero after fin, so this shows only near the end.
		if(contador1<0)
			canvas.drawBitmap(this.lose, null, new Rect(0,height/3,width,height/3+(width*2)/7), null);
	}
	
	public void act() {
		Random r= new Random();
		// About one in 20 ticks spawns a sobre, at virtual x 200..699, and none once the game has
		// ended.
		if(r.nextInt(20)==0 && !fin) {
			synchronized (this) {
				sobres.add(new Sobre(r.nextInt(500)+200));
			}
		}
		ArrayList<Sobre> eliminar= new ArrayList<Sobre>();
		synchronized (this) {
			for(Sobre sobre:sobres) {
				boolean cogido=false;
				for(Sobre sob:sobresCogidos) {
					if(sob.equals(sobre))
						cogido=true;
				}
				// Held sobres stay under the finger and do not fall.
				if(!cogido) {
					sobre.mover();
					if(sobre.haSalido())
						eliminar.add(sobre);
				}
			}
			for(Sobre sobre:eliminar)
				sobres.remove(sobre);
		}
		
		if(!fin) {
			// Bomb odds rise with score: 1 in 250 at zero, e.g. 1 in 200 at 5000 points, capped at
			// 1 in 9 from 24100 points so nextInt keeps a positive bound.
			int menos=puntuacion/100;
			if(menos>241)
				menos=241;
			if(r.nextInt(250-menos)==0) {
				synchronized (this) {
					bombas.add(new Bomb(r.nextInt(500)+200));
				}
			}
			ArrayList<Bomb> eliminars= new ArrayList<Bomb>();
			synchronized (this) {
				for(Bomb bomba:bombas) {
					bomba.mover();
					if(bomba.haSalido())
						eliminars.add(bomba);
				}
				for(Bomb bomba:eliminars)
					bombas.remove(bomba);
			}
		}
		
		// After a bomb hit, the counters give a delay for the lose image and then close the
		// activity.
		if(fin) {
			contador1--;
			if(contador1<0) {
				contador2--;
				if(contador2<0) {
					timer.cancel();
					((Activity)context).finish();
				}
			}
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		//coordenadas del toque re-adaptadas a la resolucion inicial
		int x=(int)((event.getX()/width)*1000f);
		int y=(int)((event.getY()/height)*1000f);
		synchronized (this) {
			switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					for(Sobre sobre:sobres) {
						if(sobre.pulsado(x, y))
							sobresCogidos.add(sobre);
					}
					for(Bomb bomba:bombas) {
						if(bomba.pulsado(x, y))
							fin=true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					for(Sobre sobre:sobres) {
						boolean cogido=false;
						for(Sobre sob:sobresCogidos) {
							if(sob.equals(sobre)) {
								cogido=true;
								sobre.moverCogido(x, y);
							}
						}
						if(!cogido && sobre.pulsado(x, y))
							sobresCogidos.add(sobre);
					}
					for(Bomb bomba:bombas) {
						if(bomba.pulsado(x, y))
							fin=true;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					sobresCogidos= new ArrayList<Sobre>();
					break;
				case MotionEvent.ACTION_UP:
					// Dropping a sobre in the outer 20% on either side scores 100 per held sobre;
					// dropping elsewhere just releases them.
					if(x>800 || x<200) {
						for(Sobre sob:sobresCogidos) {
							sobres.remove(sob);
							puntuacion+=100;
						}
					}
					// Every release clears the held list, scored or not.
					sobresCogidos= new ArrayList<Sobre>();
			}
		}
		return true;
	}
}

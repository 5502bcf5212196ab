/*
 * Runs a touch game on a SurfaceView in which envelopes appear at random and drift, and up to four
 * simultaneous touches drag them into four corner zones, each envelope dropped adding 100 to that
 * corner's score. comienza() schedules a TimerTaskArg built with this view on the given Timer,
 * first after 100 ms and then every 40 ms. act() advances the game state and counts the round
 * down, and pintar() locks the surface and redraws it through onDraw(). The envelope list is read
 * and changed by act(), onDraw() and onTouchEvent(), each inside synchronized(this). When the
 * round runs out, spawning stops, and some steps later act() cancels the timer and finishes the
 * hosting Activity.
 */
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

public class Pantalla2Jug extends SurfaceView
  	implements SurfaceHolder.Callback {
	public SurfaceHolder surfaceHolder;
	private int width;
	private int height;
	private Timer timer;
	/**
	 * Period of the repeating task in milliseconds; at 40 ms there are 25 steps a second, which is
	 * the divisor used when the remaining time is drawn.
	 */
	private final static int MILLIS_BET_STEPS = 40;
	/**
	 * Kept so that comienza() can cancel the running task before scheduling a new one; null until
	 * the first surfaceChanged().
	 */
	private TimerTaskArg task = null;
	Context context;
	Bitmap sobre;
	Bitmap fondojuego;
	Bitmap lose;
	Bitmap azul;
	Bitmap amarillo;
	Bitmap rojo;
	Bitmap verde;
	/**
	 * Scores of the four drop zones: 1 top right, 2 bottom right, 3 top left, 4 bottom left,
	 * matching both where onTouchEvent adds to them and where ponerPuntuacion draws them.
	 */
	private int puntuacion1;
	private int puntuacion2;
	private int puntuacion3;
	private int puntuacion4;
	/**
	 * Envelopes on screen; one that also sits in a sobresCogidos list is held by a touch, and
	 * act() neither moves it nor drops it for leaving.
	 */
	private ArrayList<Sobre> sobres;
	/**
	 * Envelopes held by the touch in slot 1 (pointer id id1), and likewise for slots 2 to 4; a
	 * release replaces the list with a new empty one.
	 */
	private ArrayList<Sobre> sobresCogidos1;
	private ArrayList<Sobre> sobresCogidos2;
	private ArrayList<Sobre> sobresCogidos3;
	private ArrayList<Sobre> sobresCogidos4;
	/**
	 * Set once tiempoRestante drops below zero; from then on no envelope is spawned and the end
	 * countdown in act() runs.
	 */
	private boolean fin;
	/**
	 * End countdown in act() steps: contador1 runs out first, then contador2; act() traces the
	 * total.
	 */
	private int contador1;
	private int contador2;
	/**
	 * Pointer id owned by each of the four touch slots, or -1 while the slot is free.
	 */
	public int id1; 
	public int id2;
	public int id3;
	public int id4;
	/**
	 * Steps left in the round; 2500 steps at 25 a second makes the on-screen count start at 100.
	 */
	private int tiempoRestante;
	Bitmap[] bicho; 
	
	/**
	 * Loads the bitmaps and resets scores, lists, slots and counters. The context must be an
	 * Activity, because act() casts it to one to finish it when the round ends.
	 */
	public Pantalla2Jug(final Context context, final Timer timer)  {
		super(context);		
    	getHolder().addCallback(this);
    	this.context = context;
    	this.timer = timer;   	
    	fondojuego = BitmapFactory.decodeResource(getResources(), R.drawable.fondojuego);
    	sobre = BitmapFactory.decodeResource(getResources(), R.drawable.sobre);
    	lose = BitmapFactory.decodeResource(getResources(), R.drawable.lose);
    	azul = BitmapFactory.decodeResource(getResources(), R.drawable.azul);
    	amarillo = BitmapFactory.decodeResource(getResources(), R.drawable.amarillo);
    	rojo = BitmapFactory.decodeResource(getResources(), R.drawable.rojo);
    	verde = BitmapFactory.decodeResource(getResources(), R.drawable.verde);
    	puntuacion1=0;
    	puntuacion2=0;
    	puntuacion3=0;
    	puntuacion4=0;
    	sobres = new ArrayList<Sobre>();   
    	sobresCogidos1 = new ArrayList<Sobre>();
    	sobresCogidos2 = new ArrayList<Sobre>();
    	sobresCogidos3 = new ArrayList<Sobre>();
    	sobresCogidos4 = new ArrayList<Sobre>();
    	fin=false;
    	contador1 = 15;
    	contador2 = 30;
    	id1=-1; 
    	id2=-1;
    	id3=-1; 
    	id4=-1;
    	tiempoRestante = 2500;
	}
	
	public void finalizar() {
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, 
			int w, int h) {
		width = w;
		height = h;
		this.surfaceHolder=holder;
		// A new TimerTaskArg is scheduled on every surfaceChanged call, in place of the one before.
		comienza();
	}

	/**
	 * Cancels any earlier task so that one repeating task from this view is live, then schedules a
	 * new one. Timer.schedule with a period runs at fixed delay, so a slow step pushes the later
	 * ones back.
	 */
	public void comienza() {
			if (task != null)
				task.cancel();
			task = new TimerTaskArg(this);
			timer.schedule(task, 100L, MILLIS_BET_STEPS);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A cancelled Timer stops all its tasks and cannot schedule again, so comienza() on this
		// same Timer would then throw IllegalStateException.
		timer.cancel();
	}
	
	public void pintar() {
		// lockCanvas() and unlockCanvasAndPost() must be paired. pintar() needs surfaceHolder,
		// which is assigned only in surfaceChanged(). lockCanvas() gives null while the surface is
		// gone, and then nothing is drawn.
		Canvas canvas = surfaceHolder.lockCanvas();
		if (canvas != null) {
			onDraw(canvas);
			surfaceHolder.unlockCanvasAndPost(canvas);	
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {		
		// A new Paint each frame means the text size set below never carries over: the scores
		// always use the default size and only the timers use 20.
		Paint p = new Paint();
		p.setAntiAlias(true);
		// Keeps the background at a 3:4 width-to-height ratio when the screen is wider than that.
		// For 600x700, 800 > 700, so the image is drawn 600x800 and its bottom 100 pixels fall off
		// screen; for 480x800, 640 is not above 800, so it is stretched to 480x800.
		if(width*4.0/3.0>height)
			canvas.drawBitmap(fondojuego, null, new Rect(0,0,width,width*4/3), null);
		else 
			canvas.drawBitmap(fondojuego, null, new Rect(0,0,width,height), null);
		// Corner markers are squares of side width/5 at heights height/4 and 3*height/4: blue top
		// left (zone of puntuacion3), yellow top right (puntuacion1), red bottom left
		// (puntuacion4), green bottom right (puntuacion2).
		canvas.drawBitmap(azul, null, new Rect(0, height/4, width/5, (height/4)+width/5), null);
		canvas.drawBitmap(amarillo, null, new Rect(width*4/5, height/4, width, (height/4)+width/5), null);
		canvas.drawBitmap(rojo, null, new Rect(0, height/4+height/2, width/5, (height/4+height/2)+width/5), null);
		canvas.drawBitmap(verde, null, new Rect(width*4/5, height/4+height/2, width, (height/4+height/2)+width/5), null);
		// Same lock as act() and onTouchEvent(), so the list cannot change during the loop, which
		// would make the for-each throw ConcurrentModificationException.
		synchronized (this) { 
			for (Sobre sobre : sobres)
				canvas.drawBitmap(this.sobre, null, sobre.getRect(width, height, 0, 0), null);
			
		}
		
	        p.setColor(Color.WHITE);
			ponerPuntuacion(canvas, p);
			  p.setTextSize(20);

			// Remaining time is drawn at mid-height on both sides in units of 25 steps. Int
			// division truncates toward zero: 2500 shows 100, 24 shows 0, -1 to -24 still show 0,
			// and from -25 on it shows -1.
			canvas.drawText(String.valueOf(tiempoRestante/25), (int) (width*8.5/10),height/2, p);
			canvas.drawText(String.valueOf(tiempoRestante/25), (int) (width*.5/10),height/2, p);
	}
	
	/**
	 * One step: maybe spawn an envelope, move the free ones, drop those that have left, then count
	 * time down and, after the round, toward closing.
	 */
	public void act() {
		Random random = new Random();
		// About one call in 20 spawns an envelope while the round lasts; the constructor argument
		// is drawn from 200 to 699.
		if(random.nextInt(20) == 0 && !fin)
			synchronized (this) {
				sobres.add(new Sobre(random.nextInt(500)+200));
			}
		// Envelopes that left are gathered first and removed after the loop, because removing from
		// sobres inside its own for-each would throw ConcurrentModificationException.
		ArrayList<Sobre> eliminar = new ArrayList<Sobre>();
		
		synchronized (this) {
			for(Sobre sobre: sobres) {	
				// A held envelope stays where its touch put it and is never dropped for leaving.
				if(!sobresCogidos1.contains(sobre) && !sobresCogidos2.contains(sobre) &&
						!sobresCogidos3.contains(sobre) && !sobresCogidos4.contains(sobre)) {
						sobre.mover();
				
					if(sobre.haSalido()) 
						eliminar.add(sobre);
					}			
			}
			for(Sobre sobre: eliminar)
				sobres.remove(sobre);
		}
		tiempoRestante--;
		if(tiempoRestante<0)
			fin = true;
			// This block runs on every call, not only on the one that sets fin. Trace: the call
			// that takes tiempoRestante to -1 sets fin and takes contador1 to 14. The 16th such
			// call takes contador1 to -1 and contador2 to 29. From then on contador2 drops once
			// per call, and on the 46th call it reaches -1, the timer is cancelled and the
			// Activity finished.
			if(fin) {
				contador1--;
				if(contador1<0) {
					contador2--;
					if(contador2<0) {
						timer.cancel();
						((Activity) context).finish();
					}
				}
			} 
			
	}
	

	
	/**
	 * Draws each zone's score in euros, with a rank label above it picked by the thresholds 1000,
	 * 5000, 10000, 50000, 100000 and 500000. For example, 4500 is under 5000 and shows the vocal
	 * string, while 500000 or more shows presidente. Zones 1 and 2 sit at the right edge and 3 and
	 * 4 at the left, with 2 and 4 moved down by half the height.
	 */
	public void ponerPuntuacion(Canvas canvas, Paint p){
		canvas.drawText(String.valueOf(puntuacion1)+" €",(int) (width*8.5/10),height/5, p);
		if (puntuacion1<1000){
		
			canvas.drawText(context.getString(R.string.afiliado),(int) (width*8.1/10),height/6, p);}
		else if (puntuacion1<5000){
			canvas.drawText(context.getString(R.string.vocal),(int) (width*8.1/10),height/6, p);
		}	 
		else if (puntuacion1<10000){
			canvas.drawText(context.getString(R.string.secretario),(int) (width*8.1/10),height/6, p);
		}
		else if (puntuacion1<50000){
			canvas.drawText(context.getString(R.string.tesorero),(int) (width*8.1/10),height/6, p);
		}
		else if (puntuacion1<100000){
			canvas.drawText(context.getString(R.string.vicepresi),(int) (width*8.1/10),height/6, p);
		}
		else if (puntuacion1<500000){
			canvas.drawText(context.getString(R.string.presi),(int) (width*8.1/10),height/6, p);
		}	 
		else{
			canvas.drawText(context.getString(R.string.presidente),(int) (width*8.1/10),height/6, p);
		}
		
		//PUNTUACION2
		canvas.drawText(String.valueOf(puntuacion2)+" €",(int) (width*8.5/10),(height/5)+height/2, p);
		if (puntuacion2<1000){
			canvas.drawText(context.getString(R.string.afiliado),(int) (width*8.1/10),(height/6)+height/2, p);
		}
		else if (puntuacion2<5000){
		
			canvas.drawText(context.getString(R.string.vocal),(int) (width*8.1/10),(height/6)+height/2, p);
		}	 
		else if (puntuacion2<10000){
			canvas.drawText(context.getString(R.string.secretario),(int) (width*8.1/10),(height/6)+height/2, p);
		}
		else if (puntuacion2<50000){
			canvas.drawText(context.getString(R.string.tesorero),(int) (width*8.1/10),(height/6)+height/2, p);
		}
		else if (puntuacion2<100000){
			canvas.drawText(context.getString(R.string.vicepresi),(int) (width*8.1/10),(height/6)+height/2, p);
		}
		else if (puntuacion2<500000){
			canvas.drawText(context.getString(R.string.presi),(int) (width*8.1/10),(height/6)+height/2, p);
		}	 
		else{
			canvas.drawText(context.getString(R.string.presidente),(int) (width*8.1/10),(height/6)+height/2, p);
		}
		//PUNTUACION3
		canvas.drawText(String.valueOf(puntuacion3)+" €",(int) (width*0.6/10),height/5, p);
		// Left-side zones start at 2% and 6% of the width, inside the x < 200 strip where
		// onTouchEvent scores them.
		if (puntuacion3<1000){
			canvas.drawText(context.getString(R.string.afiliado),(int) (width*0.2/10),height/6, p);}
		else if (puntuacion3<5000){
			canvas.drawText(context.getString(R.string.vocal),(int) (width*0.2/10),height/6, p);
		}	 
		else if (puntuacion3<10000){
			canvas.drawText(context.getString(R.string.secretario),(int) (width*0.2/10),height/6, p);
		}
		else if (puntuacion3<50000){
			canvas.drawText(context.getString(R.string.tesorero),(int) (width*0.2/10),height/6, p);
		}
		else if (puntuacion3<100000){
			canvas.drawText(context.getString(R.string.vicepresi),(int) (width*0.2/10),height/6, p);
		}
		else if (puntuacion3<500000){
			canvas.drawText(context.getString(R.string.presi),(int) (width*0.2/10),height/6, p);
		}	 
		else{
			canvas.drawText(context.getString(R.string.presidente),(int) (width*0.2/10),height/6, p);
		}

		//puntuacion 4
		canvas.drawText(String.valueOf(puntuacion4)+" €",(int) (width*0.6/10),(height/5)+height/2, p);
		if (puntuacion4<1000){
			canvas.drawText(context.getString(R.string.afiliado),(int) (width*0.2/10),(height/6)+height/2, p);
		}
		else if (puntuacion4<5000){
			canvas.drawText(context.getString(R.string.vocal),(int) (width*0.2/10),(height/6)+height/2, p);
		}	 
		else if (puntuacion4<10000){
			canvas.drawText(context.getString(R.string.secretario),(int) (width*0.2/10),(height/6)+height/2, p);
		}
		else if (puntuacion4<50000){
			canvas.drawText(context.getString(R.string.tesorero),(int) (width*0.2/10),(height/6)+height/2, p);
		}
		else if (puntuacion4<100000){
			canvas.drawText(context.getString(R.string.vicepresi),(int) (width*0.2/10),(height/6)+height/2, p);
		}
		else if (puntuacion4<500000){
			canvas.drawText(context.getString(R.string.presi),(int) (width*0.2/10),(height/6)+height/2, p);
		}	 
		else{
			canvas.drawText(context.getString(R.string.presidente),(int) (width*0.2/10),(height/6)+height/2, p);
		}
		
		
	}
	/**
	 * Lets up to four touches drag envelopes at once. A touch claims the first free slot when it
	 * goes down, gathers free envelopes it passes over while moving, and when it lifts it scores
	 * each envelope it holds for the zone it is released in.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x;
		int y;
		// touch coordinates scaled to a 0-1000 range on each axis
		x= (int) (event.getX()/width*1000);
		// Before surfaceChanged() sets width and height they are 0; the float division then gives
		// Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		y= (int) (event.getY()/height*1000);
		// The bits under ACTION_POINTER_ID_MASK hold a pointer index, not a pointer id; the slots
		// id1..id4 keep getPointerId() of it, which the UP and MOVE cases compare them with.
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) 
				>> MotionEvent.ACTION_POINTER_ID_SHIFT;
		synchronized (this) {
			// ACTION_MASK strips the pointer index bits, so a second or later finger's down and up
			// land in the ACTION_POINTER_DOWN and ACTION_POINTER_UP cases.
			switch (event.getAction()&MotionEvent.ACTION_MASK) {
			
			case MotionEvent.ACTION_DOWN:
				// The first free slot among id1..id4 claims the new touch. When all four are
				// taken, sobresCogidos stays null and the touch grabs nothing.
				ArrayList<Sobre> sobresCogidos = null;
				if (id1==-1){
					id1=event.getPointerId(pointerIndex);
					sobresCogidos = sobresCogidos1;
				}
				else{
					if (id2==-1){
						id2=event.getPointerId(pointerIndex);
						sobresCogidos = sobresCogidos2;
					}
					else{
						if (id3==-1){
							id3=event.getPointerId(pointerIndex);
							sobresCogidos = sobresCogidos3;
						}
						else{
							if (id4==-1){
								id4=event.getPointerId(pointerIndex);
								sobresCogidos = sobresCogidos4;
							}
						}
					}
				}
				
				// This first touch takes every envelope under it, with no check for envelopes held
				// by other slots.
				if(sobresCogidos!=null) 
					for (Sobre sobre : sobres) {
						if ((sobre.pulsado(x, y))){
							sobresCogidos.add(sobre);
						}
					}
				break;
			// At ACTION_UP only one pointer is left, so x and y computed from getX() and getY()
			// above already belong to it.
			case MotionEvent.ACTION_UP:
				// getPointerId(pointerIndex) turns the index into the pointer's id before it is
				// matched against the four slots. The else-if chain releases at most one slot per
				// event.
				if (event.getPointerId(pointerIndex)==id1){
					id1=-1;
					// Zones in the 0-1000 scale: x above 800 or below 200 is the right or left
					// fifth, and y below or above 500 is the upper or lower half. Each held
					// envelope leaves sobres and adds 100, so dropping three in the top right adds
					// 300 to puntuacion1. A release with y exactly 500, or x from 200 to 800,
					// matches no zone.
					if (x > 800 &&  y < 500){
						for (Sobre sob : sobresCogidos1) {
							sobres.remove(sob);
						puntuacion1=puntuacion1+100;
						}
					}
					if (x > 800 && y > 500){
						for (Sobre sob : sobresCogidos1) {
							sobres.remove(sob);
							puntuacion2=puntuacion2+100;
						}
					}
					if (x < 200 && y < 500){
						for (Sobre sob : sobresCogidos1) {
							sobres.remove(sob);
							puntuacion3=puntuacion3+100;
						}
					}
					if (x < 200 && y > 500){
						for (Sobre sob : sobresCogidos1) {
							sobres.remove(sob);
							puntuacion4=puntuacion4+100;
						}
					}
										
					
					// The new list lets go of every envelope whether or not it scored; one
					// released outside the zones stays in sobres and, no longer held, moves again
					// in act().
					sobresCogidos1 = new ArrayList<Sobre>();
				}			
				else if (event.getPointerId(pointerIndex)==id2){
					id2=-1;
					if (x > 800 && y < 500){
						for (Sobre sob : sobresCogidos2) {
							sobres.remove(sob);
						puntuacion1=puntuacion1+100;
						}
					}
					if (x > 800 && y > 500){
						for (Sobre sob : sobresCogidos2) {
							sobres.remove(sob);
							puntuacion2=puntuacion2+100;
						}
					}
					if (x < 200 && y < 500){
						for (Sobre sob : sobresCogidos2) {
							sobres.remove(sob);
							puntuacion3=puntuacion3+100;
						}
					}
					if (x < 200 && y > 500){
						for (Sobre sob : sobresCogidos2) {
							sobres.remove(sob);
							puntuacion4=puntuacion4+100;
						}
					}
										
					sobresCogidos2 = new ArrayList<Sobre>();
				}
				else if (event.getPointerId(pointerIndex)==id3){
					id3=-1;
					if (x > 800 && y < 500){
						
						for (Sobre sob : sobresCogidos3) {
							sobres.remove(sob);
						puntuacion1=puntuacion1+100;
						}
					}
					if (x > 800 && y > 500){
						for (Sobre sob : sobresCogidos3) {
							sobres.remove(sob);
							puntuacion2=puntuacion2+100;
						}
					}
					if (x < 200 && y < 500){
						for (Sobre sob : sobresCogidos3) {
							sobres.remove(sob);
							puntuacion3=puntuacion3+100;
						}
					}
					if (x < 200 && y > 500){
						for (Sobre sob : sobresCogidos3) {
							sobres.remove(sob);
							puntuacion4=puntuacion4+100;
						}
					}
										
					
					sobresCogidos3 = new ArrayList<Sobre>();
				}
				else if (event.getPointerId(pointerIndex)==id4){
					id4=-1;
					if (x > 800 && y < 500){
						for (Sobre sob : sobresCogidos4) {
							sobres.remove(sob);
						puntuacion1=puntuacion1+100;
						}
					}
					if (x > 800 && y > 500){
						for (Sobre sob : sobresCogidos4) {
							sobres.remove(sob);
							puntuacion2=puntuacion2+100;
						}
					}
					if (x < 200 && y < 500){
						for (Sobre sob : sobresCogidos4) {
							sobres.remove(sob);
							puntuacion3=puntuacion3+100;
						}
					}
					if (x < 200 && y > 500){
						for (Sobre sob : sobresCogidos4) {
							sobres.remove(sob);
							puntuacion4=puntuacion4+100;
						}
					}
										
					sobresCogidos4 = new ArrayList<Sobre>();
				}
				break;				
			// One MOVE event carries every pointer that is down, so each one is matched by id
			// against the four slots.
			case MotionEvent.ACTION_MOVE:
				for(int i=0;i<event.getPointerCount();i++) {
					// Same 0-1000 scale as above, now taken per pointer index.
					x=(int) (event.getX(i)*1000/width);
					y=(int) (event.getY(i)*1000/height);
					if (id1==event.getPointerId(i)){
						// Held envelopes follow the finger first; an envelope picked up by the
						// loop below only moves with the finger from the next MOVE event on.
						for (Sobre sob : sobresCogidos1) {
							sob.moverCogido(x, y);
						}
						// Any envelope held by no slot that lies under the finger joins this slot,
						// so dragging across envelopes gathers them.
						for (Sobre sobre: sobres){
							if (!sobresCogidos1.contains(sobre) && !sobresCogidos2.contains(sobre) &&
									!sobresCogidos3.contains(sobre) && !sobresCogidos4.contains(sobre)){
								if (sobre.pulsado(x, y)){
									sobresCogidos1.add(sobre);
								}
							}
						}
						
					}
					if (id2==event.getPointerId(i)){
						for (Sobre sob : sobresCogidos2) {
							sob.moverCogido(x, y);
						}
						for (Sobre sobre: sobres){
							if (!sobresCogidos1.contains(sobre) && !sobresCogidos2.contains(sobre) &&
									!sobresCogidos3.contains(sobre) && !sobresCogidos4.contains(sobre)){
								if (sobre.pulsado(x, y)){
									sobresCogidos2.add(sobre);
								}
							}
						}
						
					}
					if (id3==event.getPointerId(i)){
						for (Sobre sob : sobresCogidos3) {
							sob.moverCogido(x, y);
						}
						for (Sobre sobre: sobres){
							if (!sobresCogidos1.contains(sobre) && !sobresCogidos2.contains(sobre) &&
									!sobresCogidos3.contains(sobre) && !sobresCogidos4.contains(sobre)){
								if (sobre.pulsado(x, y)){
									sobresCogidos3.add(sobre);
								}
							}
							
						}
						
					}
					if (id4==event.getPointerId(i)){
						for (Sobre sob : sobresCogidos4) {
							sob.moverCogido(x, y);
						}
						for (Sobre sobre: sobres){
							if (!sobresCogidos1.contains(sobre) && !sobresCogidos2.contains(sobre) &&
									!sobresCogidos3.contains(sobre) && !sobresCogidos4.contains(sobre)){
								if (sobre.pulsado(x, y)){
									sobresCogidos4.add(sobre);
								}
							}
						}
						
					}					
				}
				break;		
			case MotionEvent.ACTION_CANCEL:
				// The system took the gesture with no up event: every touch lets go, scoring nothing.
				id1=-1; id2=-1; id3=-1; id4=-1;
				sobresCogidos1 = new ArrayList<Sobre>();
				sobresCogidos2 = new ArrayList<Sobre>();
				sobresCogidos3 = new ArrayList<Sobre>();
				sobresCogidos4 = new ArrayList<Sobre>();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Another finger is still down here, so the coordinates come from the lifted
				// pointer's index rather than from getX(), which reads index 0.
				x=(int) (event.getX(pointerIndex)*1000/width);
				y=(int) (event.getY(pointerIndex)*1000/height);
				// Scoring and release follow the ACTION_UP case, with the zone judged at the
				// lifted finger.
				if (event.getPointerId(pointerIndex)==id1){
					id1=-1;
					if (x > 800 && y < 500){
						for (Sobre sob : sobresCogidos1) {
							sobres.remove(sob);
						puntuacion1=puntuacion1+100;
						}
					}
					if (x > 800 && y > 500){
						for (Sobre sob : sobresCogidos1) {
							sobres.remove(sob);
							puntuacion2=puntuacion2+100;
						}
					}
					if (x < 200 && y < 500){
						for (Sobre sob : sobresCogidos1) {
							sobres.remove(sob);
							puntuacion3=puntuacion3+100;
						}
					}
					if (x < 200 && y > 500){
						for (Sobre sob : sobresCogidos1) {
							sobres.remove(sob);
							puntuacion4=puntuacion4+100;
						}
					}
										
					sobresCogidos1 = new ArrayList<Sobre>();
				}			
				else if (event.getPointerId(pointerIndex)==id2){
					id2=-1;
					if (x > 800 && y < 500){
						for (Sobre sob : sobresCogidos2) {
							sobres.remove(sob);
						puntuacion1=puntuacion1+100;
						}
					}
					if (x > 800 && y > 500){
						for (Sobre sob : sobresCogidos2) {
							sobres.remove(sob);
							puntuacion2=puntuacion2+100;
						}
					}
					if (x < 200 && y < 500){
						for (Sobre sob : sobresCogidos2) {
							sobres.remove(sob);
							puntuacion3=puntuacion3+100;
						}
					}
					if (x < 200 && y > 500){
						for (Sobre sob : sobresCogidos2) {
							sobres.remove(sob);
							puntuacion4=puntuacion4+100;
						}
					}
										
					sobresCogidos2 = new ArrayList<Sobre>();
				}
				else if (event.getPointerId(pointerIndex)==id3){
					id3=-1;
					if (x > 800 && y < 500){
						for (Sobre sob : sobresCogidos3) {
							sobres.remove(sob);
						puntuacion1=puntuacion1+100;
						}
					}
					if (x > 800 && y > 500){
						for (Sobre sob : sobresCogidos3) {
							sobres.remove(sob);
							puntuacion2=puntuacion2+100;
						}
					}
					if (x < 200 && y < 500){
						for (Sobre sob : sobresCogidos3) {
							sobres.remove(sob);
							puntuacion3=puntuacion3+100;
						}
					}
					if (x < 200 && y > 500){
						for (Sobre sob : sobresCogidos3) {
							sobres.remove(sob);
							puntuacion4=puntuacion4+100;
						}
					}
										
					
					sobresCogidos3 = new ArrayList<Sobre>();
				}
				else if (event.getPointerId(pointerIndex)==id4){
					id4=-1;
					if (x > 800 && y < 500){
						for (Sobre sob : sobresCogidos4) {
							sobres.remove(sob);
						puntuacion1=puntuacion1+100;
						}
					}
					if (x > 800 && y > 500){
						for (Sobre sob : sobresCogidos4) {
							sobres.remove(sob);
							puntuacion2=puntuacion2+100;
						}
					}
					if (x < 200 && y < 500){
						for (Sobre sob : sobresCogidos4) {
							sobres.remove(sob);
							puntuacion3=puntuacion3+100;
						}
					}
					if (x < 200 && y > 500){
						for (Sobre sob : sobresCogidos4) {
							sobres.remove(sob);
							puntuacion4=puntuacion4+100;
						}
					}
										
					
					sobresCogidos4 = new ArrayList<Sobre>();
				}				
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				x=(int) (event.getX(pointerIndex)*1000/width);
				y=(int) (event.getY(pointerIndex)*1000/height);
				// sobresCogidos was declared in the ACTION_DOWN case; it is still in scope here
				// because every case shares the switch block.
				sobresCogidos=null;
				// Slots are claimed in the same order as in ACTION_DOWN; a fifth finger finds no
				// free slot and holds nothing.
				if (id1==-1){
					id1=event.getPointerId(pointerIndex);
					sobresCogidos = sobresCogidos1;
				}
				else{
					if (id2==-1){
						id2=event.getPointerId(pointerIndex);
						sobresCogidos = sobresCogidos2;
					}
					else{
						if (id3==-1){
							id3=event.getPointerId(pointerIndex);
							sobresCogidos = sobresCogidos3;
						}
						else{
							if (id4==-1){
								id4=event.getPointerId(pointerIndex);
								sobresCogidos = sobresCogidos4;
							}
						}
					}
				}
				
				if(sobresCogidos!=null) 
					for (Sobre sobre : sobres) {
						// As in ACTION_MOVE, an envelope that another touch holds is not taken.
						if (!sobresCogidos1.contains(sobre) && !sobresCogidos2.contains(sobre) &&
								!sobresCogidos3.contains(sobre) && !sobresCogidos4.contains(sobre) &&
								sobre.pulsado(x, y)){
							sobresCogidos.add(sobre);
						}
					}			
			}
		// Returning true for every action keeps the later events of the gesture coming to this
		// view.
		return true;
	    }
	}
}

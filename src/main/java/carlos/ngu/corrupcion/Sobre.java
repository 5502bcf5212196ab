/*
 * Models a rectangle in a 1000-unit virtual space that falls each tick, can be hit-tested and
 * dragged, and is scaled to screen pixels for drawing.
 */
package carlos.ngu.corrupcion;

import android.graphics.Rect;

import java.util.Random;

public class Sobre {
	private int x;
	private int y;
	private int ancho;
	private int alto;
	private int velocidad;
	private int xdif,ydif;
	
	
	public Sobre(int x) {
		super();
		this.x = x;
		this.y = -10;  
		Random r=new Random();
		// Width is 160 to 199 units, and the height is half of it.
		ancho = r.nextInt(40)+160;
		alto=ancho/2;
		velocidad = r.nextInt(30)+10;
	}

	public boolean pulsado(int x2, int y2) {
		if (x2>x && x2<x+ancho && y2>y && y2<y+alto){
			// Stores the touch offset inside the rectangle so that moverCogido drags it without
			// jumping to the finger.
			xdif = x2-x;
			ydif = y2-y;
			return true;
		}
		else
			return false;
	}

	public void moverCogido(int x2, int y2) {
		x=x2-xdif;
		y=y2-ydif;
		
	}

	public void mover() {
		y+=velocidad;
	}

	public boolean haSalido() {
		if(y>1000)
			return true;
		else
			return false;
	}

	public Rect getRect(int ancho2, int alto2, int offx, int offy) {
		// Maps virtual units to pixels: for example, x=500 on a 480-pixel-wide view gives
		// 500*480/1000=240.
		return new Rect((x+offx)*ancho2/1000, (y+offy)*alto2/1000,
				            (x+ancho+offx)*ancho2/1000, (y+alto+offy)*alto2/1000);
	}
}

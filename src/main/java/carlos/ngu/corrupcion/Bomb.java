/*
 * Models a falling square obstacle in a 0–1000 logical coordinate space with a random size and
 * speed. The game moves it each tick, tests logical touch points against it and drops it once y
 * passes 1000.
 */
package carlos.ngu.corrupcion;

import android.graphics.Rect;

import java.util.Random;

public class Bomb {
	private int x,y;
	private int ancho, alto;
	private int velocidad;
	
	public Bomb(int x) {
		this.x=x;
		this.y=-10;
		Random r=new Random();
		this.ancho=r.nextInt(40) + 160;
		this.alto=ancho;
		this.velocidad=r.nextInt(30)+10;
	}
	
	public boolean pulsado(int x, int y) {
		if(x>this.x && x<this.x+ancho) {
			if(y>this.y && y<this.y+alto) {
				return true;
			}
		}
		return false;
	}
	
	public void mover() {
		this.y+=velocidad;
	}
	
	public boolean haSalido() {
		return this.y>1000;
	}

	public Rect getRect(int rel_ancho, int rel_alto) {
		// The bottom edge scales the height by the width ratio, so the bomb stays square in
		// pixels. For example, alto 180 at rel_ancho 500 adds 90 px.
		return new Rect(x*rel_ancho/1000,y*rel_alto/1000,(x+ancho)*rel_ancho/1000,(y*rel_alto+alto*rel_ancho)/1000);
	}
}

/*
 * Timer task that, on each run, draws and then updates whichever of the two screens it was built
 * with; pause and resume toggle a flag, so runs do nothing without the task being cancelled.
 */
package carlos.ngu.corrupcion;

import java.util.TimerTask;

public class TimerTaskArg extends TimerTask{

	private Pantalla1Jug pantalla;
	private Pantalla2Jug pantalla2;
	private boolean go,pant1;
	
	public TimerTaskArg(Pantalla1Jug p1) {
		pantalla = p1;
		go = true;
		pant1 = true;
	}

	public TimerTaskArg(Pantalla2Jug p2) {
		pantalla2 = p2;
		go = true;
		pant1 = false;
	}

	@Override
	public void run() {
		if (go){
			if (pant1){
				pantalla.pintar();
				pantalla.act();
			}
			else{
				pantalla2.pintar();
				pantalla2.act();				
			}
		}
	}
	
	public void pause(){
		go = false;
	}
	
	public void resume(){
		go = true;
	}
}

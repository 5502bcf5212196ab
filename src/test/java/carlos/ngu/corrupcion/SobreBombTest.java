/*
 * Checks Sobre and Bomb on their own, without a screen: which touch points count as a hit, how a
 * taken envelope follows the finger, and that both fall until their top passes the bottom edge.
 */
package carlos.ngu.corrupcion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the falling things, in the game's 0..1000 space (a 1000 x 1000 screen). */
@RunWith(RobolectricTestRunner.class)
public class SobreBombTest {

	@Test
	public void aTouchHitsOnlyInsideTheEdgesAndATakenEnvelopeKeepsWhereItWasTaken() {
		Sobre sobre = new Sobre(300);
		Bomb bomb = new Bomb(300);
		Rect s = sobre.getRect(1000, 1000, 0, 0), b = bomb.getRect(1000, 1000);
		// Hits are strict: a point one unit inside every edge counts, but a point on the left,
		// top, right or bottom edge does not.
		assertTrue(sobre.pulsado(s.left + 1, s.top + 1) && sobre.pulsado(s.right - 1, s.bottom - 1));
		assertFalse(sobre.pulsado(s.left, s.top + 1) || sobre.pulsado(s.left + 1, s.top)
				|| sobre.pulsado(s.right, s.top + 1) || sobre.pulsado(s.left + 1, s.bottom));
		assertTrue(bomb.pulsado(b.left + 1, b.top + 1) && bomb.pulsado(b.right - 1, b.bottom - 1));
		assertFalse(bomb.pulsado(b.left, b.top + 1) || bomb.pulsado(b.left + 1, b.top)
				|| bomb.pulsado(b.right, b.top + 1) || bomb.pulsado(b.left + 1, b.bottom));

		// Taken 30 right of and 20 below its corner, the envelope moved to (500, 600) has its
		// corner at (470, 580), so the grip offset is kept.
		sobre.pulsado(s.left + 30, s.top + 20);
		sobre.moverCogido(500, 600);
		assertEquals(new Rect(470, 580, 470 + s.width(), 580 + s.height()), sobre.getRect(1000, 1000, 0, 0));
	}

	@Test
	public void theyLeaveOnceTheirTopPassesTheBottom() {
		Sobre sobre = new Sobre(300);
		int top = sobre.getRect(1000, 1000, 0, 0).top;
		// The top is checked before each move, so haSalido can only turn true once the top has
		// gone past 1000.
		while (!sobre.haSalido()) {
			assertTrue(top <= 1000);
			sobre.mover();
			top = sobre.getRect(1000, 1000, 0, 0).top;
		}
		assertTrue(top > 1000);

		Bomb bomb = new Bomb(300);
		top = bomb.getRect(1000, 1000).top;
		while (!bomb.haSalido()) {
			assertTrue(top <= 1000);
			bomb.mover();
			top = bomb.getRect(1000, 1000).top;
		}
		assertTrue(top > 1000);
	}
}

/*
 * Drives the multiplayer screen tick by tick through Host, with up to two fingers at once. Four
 * scores, four ranks and a countdown are read as text drawn at fixed points. The screen has four
 * zones, numbered 1 to 4 in this order: top right, bottom right, top left, bottom left. Carrying
 * an envelope into a zone scores 100 for that zone. The tests cover two fingers scoring at once, a
 * second finger leaving a held envelope alone, a finger that picks up an envelope it slides over,
 * time running out, and back stopping the game.
 */
package carlos.ngu.corrupcion;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The multiplayer screen, started from the menu's second game button, on the stand-in surface. */
@RunWith(RobolectricTestRunner.class)
public class TwoActivityTest {
	private static final int W = Host.WIDTH, H = Host.HEIGHT;
	/**
	 * Right-hand text sits at x 425 and left-hand text near 6% of the width; each score is 200
	 * down in its half, at y 200 or 700.
	 */
	private static final int RIGHT = (int) (W * 8.5 / 10), LEFT = (int) (W * 0.6 / 10);
	/**
	 * Puts pointer index 1 into the action's index bits, so POINTER_DOWN and POINTER_UP refer to
	 * the second finger.
	 */
	private static final int SECOND_FINGER = 1 << ACTION_POINTER_INDEX_SHIFT;

	/** The four scores as drawn, in the order of their zones 1 to 4. */
	private static String[] scores(Canvas frame) {
		return new String[] { Host.textAt(frame, RIGHT, H / 5), Host.textAt(frame, RIGHT, H / 5 + H / 2),
				Host.textAt(frame, LEFT, H / 5), Host.textAt(frame, LEFT, H / 5 + H / 2) };
	}

	private static String countdown(Canvas frame) {
		// The countdown is drawn twice at mid-height, once on each side, and both copies must show
		// the same text.
		String right = Host.textAt(frame, RIGHT, H / 2);
		assertEquals(right, Host.textAt(frame, (int) (W * .5 / 10), H / 2));
		return right;
	}

	@Test
	public void twoFingersCarryEnvelopesToTwoZonesAtOnce() throws Exception {
		Host host = new Host(R.id.button3, Pantalla2Jug.class);
		host.takeTimer();
		List<Rect> sobres = host.clearEnvelopes(2);
		Point a = Host.grip(sobres.get(0)), b = Host.grip(sobres.get(1));
		host.touch(ACTION_DOWN, a.x, a.y);
		// Every event carries every pointer, so the first finger is sent again at its old point as
		// the second one comes down.
		host.touch(ACTION_POINTER_DOWN | SECOND_FINGER, a.x, a.y, b.x, b.y);
		// The first finger to the top right zone (1), the second to the bottom left one (4).
		host.touch(ACTION_MOVE, W * 9 / 10, H / 10, W / 10, H * 9 / 10);
		host.touch(ACTION_POINTER_UP | SECOND_FINGER, W * 9 / 10, H / 10, W / 10, H * 9 / 10);
		host.touch(ACTION_UP, W * 9 / 10, H / 10);

		Canvas frame = host.tick();
		assertEquals("[100 €, 0 €, 0 €, 100 €]", Arrays.toString(scores(frame)));
		String afiliado = host.activity.getString(R.string.afiliado);
		for (int y : new int[] { H / 6, H / 6 + H / 2 })
			for (int x : new int[] { (int) (W * 8.1 / 10), (int) (W * 0.2 / 10) })
				assertEquals(afiliado, Host.textAt(frame, x, y));
		// After a single tick, the countdown has already dropped below its starting value of 100.
		assertTrue(Integer.parseInt(countdown(frame)) < 100);
	}

	@Test
	public void anEnvelopeHeldByOneFingerIsNotTakenByASecondFingerThatComesDownOnIt() throws Exception {
		Host host = new Host(R.id.button3, Pantalla2Jug.class);
		host.takeTimer();
		Point a = Host.grip(host.clearEnvelopes(1).get(0));
		host.touch(ACTION_DOWN, a.x, a.y);
		// Both fingers come down on the same envelope, but only the first finger's carry into zone
		// 1 scores; the second finger ends in zone 4, which stays at 0.
		host.touch(ACTION_POINTER_DOWN | SECOND_FINGER, a.x, a.y, a.x, a.y);
		host.touch(ACTION_MOVE, W * 9 / 10, H / 10, W / 10, H * 9 / 10);
		host.touch(ACTION_POINTER_UP | SECOND_FINGER, W * 9 / 10, H / 10, W / 10, H * 9 / 10);
		host.touch(ACTION_UP, W * 9 / 10, H / 10);

		assertEquals("[100 €, 0 €, 0 €, 0 €]", Arrays.toString(scores(host.tick())));
	}

	@Test
	public void aFingerTakesTheEnvelopeItPassesOverAndOutsideTheZonesScoresNothing() throws Exception {
		Host host = new Host(R.id.button3, Pantalla2Jug.class);
		host.takeTimer();
		Rect sobre = host.clearEnvelopes(1).get(0);
		Point grip = Host.grip(sobre);
		// The finger goes down at (25, 300), slides onto the grip, which takes the envelope, and
		// then lifts it 100 pixels.
		host.touch(ACTION_DOWN, W / 20, H * 3 / 10);
		host.touch(ACTION_MOVE, grip.x, grip.y);
		host.touch(ACTION_MOVE, grip.x, grip.y - 100);
		host.touch(ACTION_UP, grip.x, grip.y - 100);

		// Carried 100 up, it then falls again from there.
		Rect carried = Host.same(host.tick(), sobre);
		assertTrue(carried.top < sobre.top);
		assertTrue(Host.same(host.tick(), sobre).top > carried.top);
		assertEquals("[0 €, 0 €, 0 €, 0 €]", Arrays.toString(scores(host.surface.getPostedFrame())));
	}

	@Test
	public void timeRunsOutAfter2500TicksAndTheScreenCloses() throws Exception {
		Host host = new Host(R.id.button3, Pantalla2Jug.class);
		host.takeTimer();
		// The countdown reads 100 on the first tick and 0 on tick 2501, 2500 ticks later.
		assertEquals("100", countdown(host.tick()));
		int envelopes = Integer.MAX_VALUE;
		// The 2501st tick ends the game and starts the counts of 16 and 31; they close the screen on
		// the 2546th, since the 16th of them starts the second.
		for (int tick = 2; tick <= 2546; tick++) {
			Canvas frame = host.tick();
			if (tick == 2501)
				assertEquals("0", countdown(frame));
			// From tick 2503 onward, envelopes only leave the screen, so the number drawn never
			// grows.
			if (tick > 2502) {
				assertTrue(Host.drawn(frame, "sobre").size() <= envelopes);
				envelopes = Host.drawn(frame, "sobre").size();
			}
			assertEquals(tick == 2546, host.activity.isFinishing());
		}
	}

	@Test
	public void backStopsTheGamesTimerAndClosesTheScreen() throws Exception {
		Host.assertBackStopsTheGame(R.id.button3, Pantalla2Jug.class);
	}
}

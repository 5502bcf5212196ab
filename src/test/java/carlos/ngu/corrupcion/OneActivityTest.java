/*
 * Drives the one-player screen one step at a time. takeTimer stops the activity's own timer, so
 * each tick() is a single step the test controls. Touches are then sent in screen pixels, and each
 * frame is read back as the bitmaps and text that were drawn. The tests check four things:
 * carrying envelopes to the side strips scores and raises the rank, a released envelope falls
 * again, touching a bomb ends and closes the game, and a second surfaceChanged replaces the
 * scheduled task rather than adding one.
 */
package carlos.ngu.corrupcion;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.BitmapSurfaceHolder;

/** The one-player screen, started from the menu's first game button, on the stand-in surface. */
@RunWith(RobolectricTestRunner.class)
public class OneActivityTest {
	/**
	 * Score and rank are found as text drawn at exact points on the 500 x 1000 screen: the score
	 * at (425, 200), the rank at x near 81% of the width and y 1000 / 6 = 166.
	 */
	private static final int SCORE_X = (int) (Host.WIDTH * 8.5 / 10.0), SCORE_Y = Host.HEIGHT / 5;
	private static final int RANK_X = (int) (Host.WIDTH * 8.1 / 10.0), RANK_Y = Host.HEIGHT / 6;

	@Test
	public void envelopesCarriedToEitherStripScoreAndRankAndOnesLetGoBetweenThemFallAgain() throws Exception {
		Host host = new Host(R.id.button2, Pantalla1Jug.class);
		host.takeTimer();
		for (int drops = 1; drops <= 10; drops++) {
			Point grip = Host.grip(host.clearEnvelopes(1).get(0));
			// Odd drops go to the left strip at x 25 and even drops to the right strip at x 475,
			// so both strips are shown to score.
			int strip = drops % 2 == 1 ? Host.WIDTH / 20 : Host.WIDTH * 19 / 20;
			host.touch(ACTION_DOWN, grip.x, grip.y);
			host.touch(ACTION_MOVE, strip, grip.y);
			host.touch(ACTION_UP, strip, grip.y);
			Canvas frame = host.tick();
			assertEquals(drops * 100 + " €", Host.textAt(frame, SCORE_X, SCORE_Y));
			// The rank text stays afiliado for drops 1 to 9 and becomes vocal on the tenth, at
			// 1000 €.
			assertEquals(host.activity.getString(drops < 10 ? R.string.afiliado : R.string.vocal),
					Host.textAt(frame, RANK_X, RANK_Y));
			// The carried envelope is gone: the others are still where they fall, between the strips.
			for (Rect sobre : Host.drawn(frame, "sobre"))
				assertTrue(sobre.left >= Host.WIDTH / 5 && sobre.left < Host.WIDTH * 7 / 10);
		}

		// Pressed and released in place, between the strips, the envelope is let go and falls on,
		// and the score stays at 1000 €.
		Rect before = host.clearEnvelopes(1).get(0);
		Point grip = Host.grip(before);
		host.touch(ACTION_DOWN, grip.x, grip.y);
		host.touch(ACTION_UP, grip.x, grip.y);
		Rect fallen = Host.same(host.tick(), before);
		Rect further = Host.same(host.tick(), before);
		assertTrue(further.top > fallen.top);
		assertEquals("1000 €", Host.textAt(host.surface.getPostedFrame(), SCORE_X, SCORE_Y));
	}

	@Test
	public void touchingABombEndsTheGameShowsTheLossAndCloses() throws Exception {
		Host host = new Host(R.id.button2, Pantalla1Jug.class);
		host.takeTimer();
		List<Rect> bombs = Host.drawn(host.tick(), "bomb");
		for (int i = 0; bombs.isEmpty() && i < 10000; i++)
			bombs = Host.drawn(host.tick(), "bomb");
		Point grip = Host.grip(bombs.get(0));
		host.touch(ACTION_DOWN, grip.x, grip.y);

		// The lose picture comes after 16 ticks; the 16th tick also starts the count of 31 that
		// closes the screen, so the 46th tick closes it.
		int envelopes = Integer.MAX_VALUE;
		for (int tick = 1; tick <= 16 + 30; tick++) {
			Canvas frame = host.tick();
			assertEquals(tick > 16, !Host.drawn(frame, "lose").isEmpty());
			// After the bomb is touched, no new envelopes appear: the number drawn never grows
			// from one tick to the next.
			assertTrue(Host.drawn(frame, "sobre").size() <= envelopes);
			envelopes = Host.drawn(frame, "sobre").size();
			assertEquals(tick == 16 + 30, host.activity.isFinishing());
		}
	}

	@Test
	public void aSecondSurfaceChangeReplacesTheTimersTaskInsteadOfAddingOne() throws Exception {
		List<TimerTask> scheduled = new ArrayList<>();
		Timer timer = new Timer() {
			@Override
			public void schedule(TimerTask task, long delay, long period) {
				scheduled.add(task);
				super.schedule(task, delay, period);
			}
		};
		// The screen is built directly, with a Timer that records every task passed to schedule,
		// so the test can reach each scheduled task.
		Pantalla1Jug screen = new Pantalla1Jug(Host.start(Host.pressMenuButton(R.id.button2)), timer);
		BitmapSurfaceHolder surface = new BitmapSurfaceHolder(Host.WIDTH, Host.HEIGHT);
		screen.surfaceChanged(surface, PixelFormat.RGBA_8888, Host.WIDTH, Host.HEIGHT);
		screen.surfaceChanged(surface, PixelFormat.RGBA_8888, Host.WIDTH, Host.HEIGHT - 50);
		// cancel() is true only for a task that is still scheduled: the second change cancelled the first.
		assertEquals(2, scheduled.size());
		assertFalse(scheduled.get(0).cancel());
		assertTrue(scheduled.get(1).cancel());
		// Stops the timer's thread, since the task it still holds would otherwise keep running
		// after the test.
		timer.cancel();
	}

	@Test
	public void backStopsTheGamesTimerAndClosesTheScreen() throws Exception {
		// Host waits up to 100 x 50 ms for the real timer's first frame, presses back, then waits
		// 300 ms to see that no newer frame was posted.
		Host.assertBackStopsTheGame(R.id.button2, Pantalla1Jug.class);
	}
}

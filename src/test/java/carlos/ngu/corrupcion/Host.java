package carlos.ngu.corrupcion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import device.BitmapSurfaceHolder;

/**
 * The host's part around the app in the tests: it starts activities as Android does, gives a game
 * screen the stand-in surface, plays the timer, touches the screen and reads what was drawn.
 */
class Host {
	static final int WIDTH = 500;
	static final int HEIGHT = 1000;
	/**
	 * 1000 * 230 / 1000 = 230 pixels. That is just past the 29 + 199 = 228 units a thing not drawn
	 * yet may reach. With HEIGHT 1000, one game unit is one pixel of height.
	 */
	private static final int TOP_BAND = HEIGHT * 230 / 1000;
	/**
	 * Group 1 is the name, 2 and 3 are left and top, and they may be negative. Group 4 is the
	 * height and group 5 the width, in that order.
	 */
	private static final Pattern BITMAP =
			Pattern.compile("drawable/(\\w+) at \\((-?\\d+),(-?\\d+)\\) with height=(\\d+) and width=(\\d+)");

	final Activity activity;
	final SurfaceView screen;
	final BitmapSurfaceHolder surface = new BitmapSurfaceHolder(WIDTH, HEIGHT);
	private TimerTaskArg timer;

	/** Presses a menu button, starts the screen it asks for and gives its game view the surface. */
	Host(int menuButton, Class<? extends SurfaceView> screenType) throws Exception {
		activity = start(pressMenuButton(menuButton));
		// This is null when no view of that type is in the tree, and the call on the next line
		// then fails.
		screen = find(activity.getWindow().getDecorView(), screenType);
		((SurfaceHolder.Callback) screen).surfaceChanged(surface, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
	}

	static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, as a launch does.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity that the manifest names as launcher. */
	static Activity startMenu() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** The intent that a menu button starts. */
	static Intent pressMenuButton(int id) throws ClassNotFoundException {
		Activity menu = startMenu();
		menu.findViewById(id).performClick();
		// The intent is recorded, not run. This takes the next one, or null if the button started
		// nothing.
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * Depth first, so the first match in child order wins.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Stops the activity's timer as the host does when the surface goes; tick() is the timer after it. */
	void takeTimer() {
		((SurfaceHolder.Callback) screen).surfaceDestroyed(surface);
		// Only the two game screens are handled; any other type fails this cast. Once the timer is
		// stopped, frames come only from tick().
		timer = screen instanceof Pantalla1Jug ? new TimerTaskArg((Pantalla1Jug) screen)
				: new TimerTaskArg((Pantalla2Jug) screen);
	}

	/** One tick of the game's timer; returns the frame it drew. */
	Canvas tick() {
		timer.run();
		// If the run posted nothing, this is the earlier frame, or null.
		return surface.getPostedFrame();
	}

	/** A finger event in screen pixels: pointer i stands at xy[2i], xy[2i+1] with id i + 1, as ids need not be indices. */
	void touch(int action, float... xy) {
		// An odd count of values drops the last one.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i + 1;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Both times and all states, device, edge flags, source and flags are 0, and both
		// precisions are 1. POINTER_ actions must carry the index in their bits.
		MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		screen.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Where each picture of the drawable was drawn on the frame. */
	static List<Rect> drawn(Canvas frame, String drawable) {
		List<Rect> rects = new ArrayList<Rect>();
		Matcher m = BITMAP.matcher(((ShadowCanvas) Shadow.extract(frame)).getDescription());
		while (m.find())
			if (m.group(1).equals(drawable)) {
				int left = Integer.parseInt(m.group(2)), top = Integer.parseInt(m.group(3));
				// "at (10,20) with height=50 and width=30" gives Rect(10, 20, 40, 70).
				rects.add(new Rect(left, top, left + Integer.parseInt(m.group(5)), top + Integer.parseInt(m.group(4))));
			}
		return rects;
	}

	/** The text drawn on the frame at that point, or null. */
	static String textAt(Canvas frame, int x, int y) {
		ShadowCanvas canvas = Shadow.extract(frame);
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent text = canvas.getDrawnTextEvent(i);
			// The drawn position is truncated before the compare, so text at 425.7 matches x 425.
			if ((int) text.x == x && (int) text.y == y)
				return text.text;
		}
		return null;
	}

	/**
	 * Where a finger takes a thing drawn at r: its middle, three quarters down, which is still on it
	 * after the fall of up to 39 units that the tick's act adds after drawing.
	 */
	static Point grip(Rect r) {
		// Top 100 and height 80 give y 160. After a 39-unit fall the top is 139, still above it.
		// This holds while height * 3 / 4 exceeds 39.
		return new Point(r.centerX(), r.top + r.height() * 3 / 4);
	}

	/**
	 * Ticks until the frame shows no bomb and n envelopes whose grips lie on no other envelope, even
	 * after it falls up to 39 more units, nor in the top band where a thing that the last tick made,
	 * not drawn yet, may be (down to 29 + 199 units); returns those envelopes. The grips are in the
	 * upper half, so the envelopes stay on screen for the few ticks a test watches them after.
	 */
	List<Rect> clearEnvelopes(int n) {
		// The bound makes the test fail rather than hang.
		for (int i = 0; i < 2000; i++) {
			Canvas frame = tick();
			List<Rect> sobres = drawn(frame, "sobre");
			List<Rect> clear = new ArrayList<Rect>();
			for (Rect sobre : sobres) {
				Point grip = grip(sobre);
				boolean free = grip.y > TOP_BAND && grip.y < HEIGHT / 2;
				for (Rect other : sobres)
					if (other != sobre && new Rect(other.left, other.top, other.right, other.bottom + 40).contains(grip.x, grip.y))
						free = false;
				if (free)
					clear.add(sobre);
			}
			// Touching a bomb ends the game, so there must be none on the frame.
			if (clear.size() >= n && drawn(frame, "bomb").isEmpty())
				return clear.subList(0, n);
		}
		throw new AssertionError("no envelopes to take");
	}

	/** The envelope drawn on the frame in the same column and width as one drawn before, or null. */
	static Rect same(Canvas frame, Rect sobre) {
		for (Rect r : drawn(frame, "sobre"))
			if (r.left == sobre.left && r.width() == sobre.width())
				return r;
		return null;
	}

	/**
	 * Lets the activity's own timer draw, then presses back: no frame comes after it and the screen
	 * closes.
	 */
	static void assertBackStopsTheGame(int menuButton, Class<? extends SurfaceView> screenType) throws Exception {
		Host host = new Host(menuButton, screenType);
		// The real timer gets up to 100 * 50 ms to post a first frame.
		for (int i = 0; i < 100 && host.surface.getPostedFrame() == null; i++)
			Thread.sleep(50);
		assertNotNull(host.surface.getPostedFrame());
		host.activity.onBackPressed();
		Canvas last = host.surface.getPostedFrame();
		Thread.sleep(300);
		// Every frame is a new Canvas, so the same object means nothing was drawn after back.
		assertSame(last, host.surface.getPostedFrame());
		assertTrue(host.activity.isFinishing());
	}
}

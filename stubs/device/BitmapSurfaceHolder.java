// Stand-in for the device's screen surface: a SurfaceHolder whose frames are Bitmaps of the
// surface's size. The host hands it to a SurfaceView's callback with surfaceChanged, as Android does
// once the real surface is ready.
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class BitmapSurfaceHolder implements SurfaceHolder {
	private final int width;
	private final int height;
	private volatile Canvas postedFrame;

	public BitmapSurfaceHolder(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** The frame last handed to unlockCanvasAndPost, or null before the first. */
	public Canvas getPostedFrame() {
		return postedFrame;
	}

	/** Each frame is drawn on a new Bitmap, as on a fresh back buffer. */
	@Override
	public Canvas lockCanvas() {
		return new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		postedFrame = canvas;
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, width, height);
	}

	@Override
	public Surface getSurface() {
		return null;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}
}

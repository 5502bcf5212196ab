// Stand-in for the AdMob SDK's banner size: the real ad service is not part of this build.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width;
	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Width in density-independent pixels. */
	public int getWidth() {
		return width;
	}

	/** Height in density-independent pixels. */
	public int getHeight() {
		return height;
	}
}

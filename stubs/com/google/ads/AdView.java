// Stand-in for the AdMob SDK's banner view: the real ad service is not part of this build.
// It takes the banner's size, shows one plain colour and sends nothing to any network.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private final AdSize adSize;
	private AdRequest request;

	/** Inflated from a layout. */
	public AdView(Context context, AttributeSet attrs) {
		this(context, attrs, AdSize.BANNER);
	}

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		// The ad unit id is ignored here, while the SDK's view uses it to ask for ads.
		this(activity, null, adSize);
	}

	private AdView(Context context, AttributeSet attrs, AdSize adSize) {
		super(context, attrs);
		this.adSize = adSize;
		setBackgroundColor(Color.GRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
	}

	/** Keeps the request; no ad is fetched. */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/** The request last handed to loadAd, or null. */
	public AdRequest getRequest() {
		return request;
	}
}

/** Stand-in for the old AdMob SDK's banner view: a plain View that serves no ad, so it stays hidden. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setVisibility(GONE);
	}

	/** Serves nothing: the ad service is not available. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Does nothing, whereas the SDK's destroy releases the view's resources.
	 */
	public void destroy() {
	}
}

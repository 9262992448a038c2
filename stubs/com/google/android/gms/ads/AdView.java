/*
 * Stand-in for the ad library's banner view (not served by the reachable registries; an ad service
 * is not rebuilt). A plain grey View: it loads nothing and calls nothing outside.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		setMinimumWidth(adSize.getWidth());
		setMinimumHeight(adSize.getHeight());
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}

/*
 * Stand-in for the ad library's banner view (not served by the reachable registries; an ad service
 * is not rebuilt). A plain grey View of its AdSize: it loads nothing and calls nothing outside.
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
		float densidade = getResources().getDisplayMetrics().density;
		setMinimumWidth(Math.round(adSize.getWidth() * densidade));
		setMinimumHeight(Math.round(adSize.getHeight() * densidade));
	}

	// A banner takes the size of its AdSize (in dp), not the whole space its parent offers.
	@Override
	protected void onMeasure(int larguraSpec, int alturaSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), larguraSpec),
				resolveSize(getSuggestedMinimumHeight(), alturaSpec));
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}

/*
 * Stand-in for the ad library's interstitial, as the app calls it: loadAd(request) loads,
 * isLoaded() tells whether an ad is loaded and show() shows it. The ad service is not rebuilt, so
 * no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}

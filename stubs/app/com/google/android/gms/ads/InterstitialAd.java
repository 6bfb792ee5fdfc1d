/*
 * Stand-in for the ad library's interstitial, as the app calls it: a(request) loads, a() tells
 * whether an ad is loaded and b() shows it. The ad service is not rebuilt, so no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void a(e request) {
	}

	public boolean a() {
		return false;
	}

	public void b() {
	}
}

/*
 * Stand-in for the ad library's request, as the app calls it: new AdRequest.Builder().build().
 * The ad service is not rebuilt here.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

/*
 * Stand-in for the ad library's request builder, as the app calls it: a() builds the request.
 * The ad service is not rebuilt here.
 */
package com.google.android.gms.ads;

public class e {
	public e a() {
		return this;
	}
}

/*
 * Stand-in for the outside toast widget library, which no registry serves. Only the members that
 * the app calls; it hands the text on to android.widget.Toast.
 */
package com.toast.widget;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
	public static final int DEFAULT_STYLE = 0;

	private final Toast toast;

	private Toaster(Toast toast) {
		this.toast = toast;
	}

	public static Toaster make(Context context, CharSequence text, int style) {
		return new Toaster(Toast.makeText(context, text, Toast.LENGTH_SHORT));
	}

	public void show() {
		toast.show();
	}
}

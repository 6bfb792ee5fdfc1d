/*
 * Caches a row's icon and two text views so a recycled row skips its view lookups.
 */
package com.brirotra.numberblocker.a;

import android.widget.ImageView;
import android.widget.TextView;

class PlainRowHolder {
	protected ImageView icon;
	protected TextView title;
	protected TextView subtitle;
}

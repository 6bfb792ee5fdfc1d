/*
 * Caches a log row's icon and the three text views for name, number and date.
 */
package com.brirotra.numberblocker.a;

import android.widget.ImageView;
import android.widget.TextView;

class TypedRowHolder {
	protected ImageView icon;
	protected TextView title;
	protected TextView subtitle;
	protected TextView detail;
}

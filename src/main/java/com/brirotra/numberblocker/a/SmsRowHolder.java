/*
 * Caches an SMS row's icon and title views so a recycled row skips its view lookups.
 */
package com.brirotra.numberblocker.a;

import android.widget.ImageView;
import android.widget.TextView;

class SmsRowHolder {
	protected ImageView icon;
	protected TextView title;
}

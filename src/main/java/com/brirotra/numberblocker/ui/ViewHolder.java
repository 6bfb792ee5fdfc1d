/*
 * Groups the title, subtitle and icon views of one list row in a single object.
 */
package com.brirotra.numberblocker.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
		TextView title;
		TextView subtitle;
		ImageView icon;
	}

/*
 * Caches a selection row's views, including the checkbox whose tag CheckedChangeListener reads its
 * entry from.
 */
package com.brirotra.numberblocker.a;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class SelectionViewHolder {
	protected ImageView icon;
	protected TextView title;
	protected TextView subtitle;
	protected CheckBox checkBox;
}

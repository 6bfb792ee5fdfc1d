/*
 * Consumes long presses on list items without acting on them.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickIgnoreListener implements AdapterView.OnItemLongClickListener {
		final BlockController fragment;

		ItemLongClickIgnoreListener(BlockController blockController) {
			fragment = blockController;
		}

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Returning true swallows the long press, so nothing else handles it.
			return true;
		}
	}

/*
 * Turns a long press on a row of the blocked-number list into the controller's entry menu for that
 * number.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brirotra.numberblocker.a.BlockedNumber;

import java.util.ArrayList;

class DeleteBlockedNumberListener implements AdapterView.OnItemLongClickListener {
		final BlockController fragment;
		final ArrayList<BlockedNumber> entries;

		DeleteBlockedNumberListener(BlockController blockController,
				ArrayList<BlockedNumber> list) {
			fragment = blockController;
			entries = list;
		}

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes the list passed in, so that list must match the adapter's row
			// order.
			BlockedNumber entry = entries.get(position);
			fragment.showEntryMenu(entry);

			// Returning true marks the long press as handled.
			return true;
		}
	}

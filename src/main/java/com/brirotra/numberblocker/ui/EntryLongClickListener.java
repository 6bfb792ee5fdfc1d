/*
 * Opens the per-entry options dialog of the call-log fragment for the row that was long-pressed.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brirotra.numberblocker.a.LogRecord;

class EntryLongClickListener implements AdapterView.OnItemLongClickListener {
		final CallListFragment fragment;

		EntryLongClickListener(CallListFragment callListFragment) {
			fragment = callListFragment;
		}

		public boolean onItemLongClick(AdapterView<?> parent, View v,
				int position, long id) {
			// The fragment's entries list and its rows must share the same order for the position
			// to pick the right record.
			LogRecord entry = fragment.entries.get(position);
			fragment.showEntryOptions(entry);

			return true;
		}
	}

/*
 * Carries out the option picked in a call-log entry's dialog, using the order set in
 * showEntryOptions. 0 deletes this entry, 1 calls its number, 2 opens an SMS composer for it, and
 * 3 clears the whole log.
 */
package com.brirotra.numberblocker.ui;

import android.content.DialogInterface;
import android.view.View;

import com.brirotra.numberblocker.a.LogRecord;
import com.brirotra.numberblocker.util.AppUtils;

class EntryOptionsListener implements DialogInterface.OnClickListener {
		final CallListFragment fragment;
		final LogRecord entry;

		EntryOptionsListener(CallListFragment callListFragment,
				LogRecord record) {
			fragment = callListFragment;
			entry = record;
		}

		public void onClick(DialogInterface dialog, int which) {
			if (which == 0) {
				try {
					// The record id holds the database row id as text. A value that does not parse
					// throws before anything is deleted.
					long id = Long.parseLong(entry.getId());

					fragment.database.deleteLogEntry(id);
					// The entry is removed from both the adapter and the list, so later position
					// lookups stay in step with the rows shown.
					fragment.adapter.remove(entry);
					fragment.entries.remove(entry);
					fragment.adapter.notifyDataSetChanged();

					// The empty view comes back once the last entry is gone.
					if (fragment.entries.size() == 0)
						fragment.emptyView.setVisibility(View.VISIBLE);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (which == 3) {
				// Memory and the rows are cleared before the stored log. The empty view is shown
				// without checking any count.
				fragment.entries.clear();
				fragment.adapter.clear();
				fragment.database.clearLogs();
				fragment.emptyView.setVisibility(View.VISIBLE);

			} else if (which == 1) {
				AppUtils.placeCall(fragment.getActivity(),
						entry.getNumber());

			} else if (which == 2) {
				AppUtils.openSmsComposer(fragment.getActivity(),
						entry.getNumber());
			}
		}
	}

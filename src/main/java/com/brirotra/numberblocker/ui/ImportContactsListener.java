/*
 * Takes the contacts ticked in the selection adapter's shared static set. Each one not already
 * listed is added to the database under the controller's current list mode and inserted at the top
 * of the visible list. If any number was gathered, the dialog closes and a background thread runs
 * the controller's loadCallLog. Otherwise a toast asks the user to pick contacts.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;

import com.brirotra.numberblocker.a.NumberEntry;
import com.brirotra.numberblocker.a.SelectionAdapter;
import com.brirotra.numberblocker.a.BlockedNumber;
import com.brirotra.numberblocker.util.ToastHelper;

import java.util.Vector;

class ImportContactsListener implements View.OnClickListener {
		final BlockController fragment;
		final Dialog dialog;

		ImportContactsListener(BlockController blockController,
				Dialog importContactsDialog) {
			fragment = blockController;
			dialog = importContactsDialog;
		}

		public void onClick(View v) {
			Vector<NumberEntry> selected = SelectionAdapter.selected;
			// The concatenated numbers only show whether anything was picked. An empty selection
			// leaves this empty, which leads to the toast below.
			String contacts = "";
			for (int pos = 0; pos < selected.size(); pos++) {
				NumberEntry entry = selected.elementAt(pos);
				contacts = contacts + entry.getNumber();

				String name = entry.getName();
				String number = entry.getNumber();

				if (!fragment.database
						.isListed(fragment.blacklistMode, entry.getNumber())) {
					long id = fragment.database.addListEntry(name, number,
							fragment.blacklistMode);

					// Each insert at position 0 goes above the one before, so picking A and then B
					// shows B above A.
					fragment.numberAdapter.insert(new BlockedNumber(id + "",
							name, number), 0);
				}
			}

			if (contacts.equals("")) {
				ToastHelper.showToast(fragment.getActivity(),
						"Please check contacts");

			} else {
				dialog.dismiss();
				ImportContactsTask task = new ImportContactsTask(fragment);
				// loadCallLog runs on a plain new thread, not on the UI thread.
				new Thread(task).start();
			}
		}
	}

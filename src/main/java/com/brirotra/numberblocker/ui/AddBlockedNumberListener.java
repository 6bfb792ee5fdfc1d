/*
 * Handles the add button of the enter-number dialog. A non-empty number is stored under the
 * controller's current list mode if it is not already listed, it is inserted first in the visible
 * list, and the dialog closes.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brirotra.numberblocker.a.BlockedNumber;

class AddBlockedNumberListener implements View.OnClickListener {
		final BlockController fragment;
		final EditText input;
		final Dialog dialog;

		AddBlockedNumberListener(BlockController blockController,
				EditText enterNumberInput, Dialog addNumberDialog) {
			fragment = blockController;
			input = enterNumberInput;
			dialog = addNumberDialog;
		}

		@Override
		public void onClick(View v) {
			String number = input.getText().toString();

			if (!number.equals("")) {
				// A number that is already listed is not added twice, but the dialog still closes
				// below.
				if (!fragment.database.isListed(fragment.blacklistMode, number)) {
					long id = fragment.database.addListEntry(number, number,
							fragment.blacklistMode);

					fragment.numberAdapter.insert(new BlockedNumber(id + "",
							number, number), 0);
				}
				dialog.dismiss();
			}
		}
	}

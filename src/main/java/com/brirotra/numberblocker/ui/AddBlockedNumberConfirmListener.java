/*
 * Handles the confirm button of a number-entry dialog. It reads the typed number, stores it in the
 * shared database under the controller's current list mode unless it is already listed, shows it
 * at the top of the list, and then closes the dialog.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brirotra.numberblocker.a.BlockedNumber;

class AddBlockedNumberConfirmListener implements View.OnClickListener {
		final BlockController fragment;
		final EditText input;
		final Dialog dialog;

		AddBlockedNumberConfirmListener(BlockController blockController,
				EditText confirmNumberInput, Dialog confirmNumberDialog) {
			fragment = blockController;
			input = confirmNumberInput;
			dialog = confirmNumberDialog;
		}

		@Override
		public void onClick(View v) {
			String number = input.getText().toString();

			// An empty field does nothing and leaves the dialog open, so the user can still type
			// or cancel.
			if (!number.equals("")) {
				if (!fragment.database.isListed(fragment.blacklistMode, number)) {
					long id = fragment.database.addListEntry(number, number,
							fragment.blacklistMode);

					// Position 0 puts the new row first. The database id becomes the string id,
					// and the number doubles as the display name.
					fragment.numberAdapter.insert(new BlockedNumber(id + "",
							number, number), 0);
				}
				dialog.dismiss();
			}
		}
	}

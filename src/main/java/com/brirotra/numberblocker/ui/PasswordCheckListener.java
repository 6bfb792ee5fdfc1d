/*
 * Checks the typed text against the controller's stored password. An exact match closes the
 * dialog. Anything else shows a toast and leaves the dialog open for another try.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class PasswordCheckListener implements View.OnClickListener {
		final BlockController fragment;
		final EditText input;
		final Dialog dialog;

		PasswordCheckListener(BlockController blockController,
				EditText passwordInput, Dialog passwordDialog) {
			fragment = blockController;
			input = passwordInput;
			dialog = passwordDialog;
		}

		public void onClick(View v) {
			// The comparison is exact and case-sensitive. A null stored password never matches,
			// because the typed text is never null.
			if (input.getText().toString().equals(fragment.password)) {
				dialog.dismiss();
			} else
				fragment.showToast("Wrong password!");
		}
	}

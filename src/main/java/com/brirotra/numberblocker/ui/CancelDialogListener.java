/*
 * Closes the dialog it was built with when clicked, with no other effect.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
		final BlockController fragment;
		final Dialog dialog;

		CancelDialogListener(BlockController blockController, Dialog cancelDialog) {
			fragment = blockController;
			dialog = cancelDialog;
		}

		public void onClick(View v) {
			// Nothing is saved, so anything typed into the dialog is dropped.
			dialog.dismiss();
		}

	}

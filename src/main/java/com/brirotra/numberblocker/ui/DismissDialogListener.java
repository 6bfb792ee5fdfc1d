/*
 * Closes the block-number dialog it holds when its view is clicked.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
		final BlockController fragment;
		final Dialog dialog;

		DismissDialogListener(BlockController blockController,
				Dialog blocknumberDialog) {
			fragment = blockController;
			dialog = blocknumberDialog;
		}

		public void onClick(View view) {
			// Only dismisses the dialog. No list or database state changes.
			dialog.dismiss();
		}
	}

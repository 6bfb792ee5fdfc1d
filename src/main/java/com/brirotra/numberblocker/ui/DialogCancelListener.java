/*
 * Button handler that only dismisses the dialog it was built with, so nothing typed into that
 * dialog is kept.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final Dialog dialog;

	DialogCancelListener(SettingsFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

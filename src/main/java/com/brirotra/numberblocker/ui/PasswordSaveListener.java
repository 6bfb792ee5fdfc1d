/*
 * Saves a new password from a two-field dialog: an empty first field or a mismatched confirmation
 * shows a toast and keeps the dialog open, while matching non-empty entries are stored as a string
 * preference under AppUtils.password and the dialog closes.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brirotra.numberblocker.util.AppUtils;

class PasswordSaveListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final EditText passwordField;
	final EditText confirmField;
	final Dialog dialog;

	PasswordSaveListener(SettingsFragment fragment, EditText passwordField,
			EditText confirmField, Dialog dialog) {
		this.fragment = fragment;
		this.passwordField = passwordField;
		this.confirmField = confirmField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String pw1 = passwordField.getText().toString();
		String pw2 = confirmField.getText().toString();
		// Only the first field is tested for emptiness; an empty confirmation simply fails the
		// equality test below.
		if (pw1.equals("")) {
			fragment.showToast("password field is empty");
		} else {
			if (pw1.equals(pw2)) {
				AppUtils.setStringPref(fragment.getApplicationContext(),
						AppUtils.password, pw1);
				dialog.dismiss();
			} else {
				fragment.showToast("password confrimation missmatch");
			}
		}
	}
}

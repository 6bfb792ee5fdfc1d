/*
 * Settings button that opens the password dialog, building a new dialog on each click.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;

class SetPasswordClickListener implements View.OnClickListener{
	final SettingsFragment fragment;

	SetPasswordClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showPasswordDialog();
	}
}

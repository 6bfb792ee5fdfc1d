package com.brirotra.numberblocker.ui;

import android.view.View;

class SettingsResetListener implements View.OnClickListener{
	final SettingsFragment fragment;

	SettingsResetListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showPasswordDialog();
	}
}

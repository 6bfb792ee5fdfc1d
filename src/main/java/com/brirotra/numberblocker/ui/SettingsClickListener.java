package com.brirotra.numberblocker.ui;

import android.view.View;

class SettingsClickListener implements View.OnClickListener{
	final SettingsFragment fragment;

	SettingsClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showSmsPicker();

	}
}

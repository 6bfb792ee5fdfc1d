package com.brirotra.numberblocker.ui;

import android.view.View;

class SettingsActionListener implements View.OnClickListener{
	final SettingsFragment fragment;

	SettingsActionListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showMessageEditor();
	}
}

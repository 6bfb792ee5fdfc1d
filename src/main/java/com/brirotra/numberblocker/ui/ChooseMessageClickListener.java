/*
 * Settings button that opens the reply-message picker, which rebuilds its list and smsAdapter on
 * every open.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;

class ChooseMessageClickListener implements View.OnClickListener{
	final SettingsFragment fragment;

	ChooseMessageClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showSmsPicker();

	}
}

/*
 * Done button of the reply picker, relabelled Add, which opens the editor where a new reply
 * message is typed.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;

class AddMessageClickListener implements View.OnClickListener{
	final SettingsFragment fragment;

	AddMessageClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showMessageEditor();
	}
}

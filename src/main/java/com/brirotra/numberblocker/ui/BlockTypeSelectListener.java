package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.a.SmsEntry;
import com.brirotra.numberblocker.util.AppUtils;

import java.util.ArrayList;

class BlockTypeSelectListener implements AdapterView.OnItemClickListener {
	final SettingsFragment fragment;
	final ArrayList types;
	final Dialog dialog;

	BlockTypeSelectListener(SettingsFragment fragment, ArrayList types,
			Dialog dialog) {
		this.fragment = fragment;
		this.types = types;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		AppUtils.setStringPref(
				fragment.getApplicationContext(),
				AppUtils.notifMessage,
				((SmsEntry) types.get(arg2)).getText());
		fragment.checkSms.setText(fragment.getString(R.string.block_and_notify_by_sms) + "\n("
				+ ((SmsEntry) types.get(arg2)).getText() + ")");
		fragment.smsMessage = ((SmsEntry) types.get(arg2)).getText();
		fragment.checkSms.setChecked(true);
		dialog.dismiss();
	}
}

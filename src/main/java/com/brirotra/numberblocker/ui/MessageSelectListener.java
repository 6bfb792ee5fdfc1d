/*
 * Item click of the picker. The chosen text is stored under notifMessage, shown in the reply box's
 * label and kept in smsMessage, the box is checked and the picker closes.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.a.SmsEntry;
import com.brirotra.numberblocker.util.AppUtils;

import java.util.ArrayList;

class MessageSelectListener implements AdapterView.OnItemClickListener {
	final SettingsFragment fragment;
	final ArrayList<SmsEntry> messages;
	final Dialog dialog;

	MessageSelectListener(SettingsFragment fragment, ArrayList<SmsEntry> messages,
			Dialog dialog) {
		this.fragment = fragment;
		this.messages = messages;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppUtils.setStringPref(
				fragment.getApplicationContext(),
				AppUtils.notifMessage,
				messages.get(position).getText());
		// Same label format as in SettingsFragment.onCreate, so the label looks the same after a
		// restart.
		fragment.checkSms.setText(fragment.getString(R.string.block_and_notify_by_sms) + "\n("
				+ messages.get(position).getText() + ")");
		fragment.smsMessage = messages.get(position).getText();
		// setChecked fires SettingsFragment.onCheckedChanged only if the box was clear, which then
		// stores "1" under notifySms. If the box was already checked, nothing is written.
		fragment.checkSms.setChecked(true);
		dialog.dismiss();
	}
}

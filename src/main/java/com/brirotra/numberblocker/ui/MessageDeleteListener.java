/*
 * Delete button of the message dialog. It takes the entry out of the picker's adapter, deletes its
 * stored row by numeric id, then refreshes the list.
 */
package com.brirotra.numberblocker.ui;

import android.content.DialogInterface;

import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.a.SmsEntry;

class MessageDeleteListener implements DialogInterface.OnClickListener{
	final SettingsFragment fragment;
	final SmsEntry entry;

	MessageDeleteListener(SettingsFragment fragment, SmsEntry entry) {
		this.fragment = fragment;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String id = entry.getId();
		fragment.smsAdapter.remove(entry);
		// The id parses as an int because only deletable entries, which carry a row id, open this
		// dialog. A given message's empty id would throw NumberFormatException.
		BlockDao.getInstance().deleteSmsEntry(Integer.parseInt(id));
		fragment.smsAdapter.notifyDataSetChanged();
	}
}

/*
 * Long-press handler of the picker list. It looks the row up by position in the same list the
 * adapter shows and offers deletion for the user's own messages.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brirotra.numberblocker.a.SmsEntry;

import java.util.ArrayList;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
	final SettingsFragment fragment;
	final ArrayList<SmsEntry> entries;

	MessageLongClickListener(SettingsFragment fragment, ArrayList<SmsEntry> entries) {
		this.fragment = fragment;
		this.entries = entries;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		SmsEntry selectedEntry = entries.get(position);
		// Given messages open nothing on a long press.
		if (selectedEntry.isDeletable()) {
			fragment.showDeleteDialog(selectedEntry);
		}
		// Returning true consumes the long press, so the item click that would pick the message
		// does not also fire, even for rows that opened nothing.
		return true;
	}
}

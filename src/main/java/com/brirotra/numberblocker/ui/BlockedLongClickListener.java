package com.brirotra.numberblocker.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brirotra.numberblocker.a.SmsEntry;

import java.util.ArrayList;

class BlockedLongClickListener implements AdapterView.OnItemLongClickListener {
	final SettingsFragment fragment;
	final ArrayList entries;

	BlockedLongClickListener(SettingsFragment fragment, ArrayList entries) {
		this.fragment = fragment;
		this.entries = entries;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		SmsEntry selectedEntry = (SmsEntry) entries.get(arg2);
		if (selectedEntry.isDeletable()) {
			fragment.showDeleteDialog(selectedEntry);
		}
		return true;
	}
}

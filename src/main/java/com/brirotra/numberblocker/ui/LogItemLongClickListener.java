/*
 * Long-pressing a row of the SMS log list looks up that row's record by position and opens its
 * options dialog; returning true consumes the press so no click follows.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brirotra.numberblocker.a.LogRecord;

class LogItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final SmsListFragment fragment;

	LogItemLongClickListener(SmsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		LogRecord entry = fragment.logEntries.get(position);
		fragment.showOptionsDialog(entry,position);
		return true;
	}
}

/*
 * Carries out the option chosen in the SMS log dialog built by SmsListFragment.showOptionsDialog,
 * whose items run delete, call, send message, send to inbox, delete all; the index checks here
 * must match that order. Each branch edits the fragment's database, adapter, entry list and name
 * vector directly, and they stay aligned only if updated together.
 */
package com.brirotra.numberblocker.ui;

import android.content.DialogInterface;
import android.view.View;

import com.brirotra.numberblocker.a.LogRecord;
import com.brirotra.numberblocker.util.AppUtils;
import com.brirotra.numberblocker.util.SmsInserter;

class LogActionListener implements DialogInterface.OnClickListener{
	final SmsListFragment fragment;
	final LogRecord entry;
	final int position;
	final String number;

	LogActionListener(SmsListFragment fragment, LogRecord entry, int position, String number) {
		this.fragment = fragment;
		this.entry = entry;
		this.position = position;
		this.number = number;
	}


	@Override
	public void onClick(DialogInterface dialog, int index) {
		if (index == 0) {
			try {
				// The record id is the row "_id" held as text; a non-numeric id throws and the
				// catch leaves the list untouched.
				long i = Long.parseLong(entry.getId());
				fragment.database.deleteSmsLog(i);
				// logNames is indexed by list position, so it must lose the same position the
				// adapter loses, or later long-presses read the wrong number.
				fragment.logNames.removeElementAt(position);
				fragment.logAdapter.remove(entry);
				fragment.logEntries.remove(entry);
				fragment.logAdapter.notifyDataSetChanged();
				// When the last row goes, the empty view is shown again.
				if(fragment.logEntries.size() == 0){
					fragment.emptyView.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if(index == 3){
			// Writes the message into the device SMS store through SmsInserter, using this.number
			// and the record's number field.
			SmsInserter.insertSms(fragment.getActivity().getContentResolver(), this.number, entry.getNumber(), entry.getNumber(), 1, 0, fragment.getActivity());
		} else if(index == 1){
			AppUtils.placeCall(fragment.getActivity(), this.number);
		} else if(index == 2){
			AppUtils.openSmsComposer(fragment.getActivity(), this.number);
		} else if(index == 4){
			// Delete all clears both lists, the database table and the name vector, then shows the
			// empty view.
			fragment.logEntries.clear();
			fragment.logAdapter.clear();
			fragment.database.clearSmsLogs();
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.logNames.removeAllElements();
		}
	}

}

/*
 * Handles a tap on a row of the list dialog: it stores that row's number in the notifMessage
 * preference and closes the dialog.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.brirotra.numberblocker.a.BlockedNumber;
import com.brirotra.numberblocker.util.AppUtils;

import java.util.ArrayList;

class BlockedListItemClickListener implements AdapterView.OnItemClickListener {
	
final BlockController fragment;
final Dialog dialog;
final ArrayList<BlockedNumber> entries;
	
BlockedListItemClickListener(BlockController fragment, ArrayList<BlockedNumber> entries, Dialog dialog){
	
	this.fragment=fragment;
	this.dialog = dialog;
	this.entries = entries;
	
}

	@Override
	public void onItemClick(AdapterView<?> listView, View arg1, int position,
			long arg3) {
		// position indexes the same entries list that backs the dialog's adapter, so both must
		// hold the same rows in the same order.
		AppUtils.setStringPref(fragment.getActivity(), AppUtils.notifMessage,entries.get(position).getNumber());

		dialog.dismiss();
		
	}

}

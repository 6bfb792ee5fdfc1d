/*
 * Acts on the entry menu from showEntryMenu: item 0 deletes the one entry and any other item
 * clears the whole current list, in both numberAdapter and BlockDao.
 */
package com.brirotra.numberblocker.ui;

import android.content.DialogInterface;

import com.brirotra.numberblocker.a.BlockedNumber;
import com.brirotra.numberblocker.b.BlockDao;

class DeleteEntryDialogListener implements DialogInterface.OnClickListener {
	
final BlockController fragment;
final BlockedNumber entry;
	
DeleteEntryDialogListener(BlockController fragment, BlockedNumber entry){
	
	this.fragment=fragment;
	this.entry=entry;
	
}

	@Override
	public void onClick(DialogInterface dialog, int item) {

		if (item == 0) {

			String id = entry.getId();
			fragment.numberAdapter.remove(entry);
			// The id string is parsed to an int for the store, and blacklistMode picks the stored
			// list the row is deleted from, matching the list the dialog shows.
			BlockDao.getInstance().deleteListEntry(Integer.parseInt(id),fragment.blacklistMode);
			fragment.numberAdapter.notifyDataSetChanged();

		} else{

			fragment.numberAdapter.clear();
			BlockDao.getInstance().clearList(fragment.blacklistMode);
			fragment.numberAdapter.notifyDataSetChanged();

		}




	}

}

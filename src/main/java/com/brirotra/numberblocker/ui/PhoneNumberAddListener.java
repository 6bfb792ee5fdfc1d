/*
 * Adds a typed number to the current list when the dialog button is pressed. Empty input is
 * ignored and a number already listed is not added again. Otherwise the number is stored in
 * BlockDao with its contact name and shown at the top of the list.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brirotra.numberblocker.a.BlockedNumber;
import com.brirotra.numberblocker.util.AppUtils;

class PhoneNumberAddListener implements View.OnClickListener {
	
final BlockController fragment;
final Dialog dialog;
final EditText numberField;
	
PhoneNumberAddListener(BlockController fragment, EditText field, Dialog dialog){
	
	this.fragment=fragment;
	this.numberField = field;
	this.dialog = dialog;
	
}

	@Override
	public void onClick(View arg0) {
		String numberString = numberField.getText().toString();

		if (!numberField.getText().toString().equals("")) {

			if (!fragment.database.isListed(fragment.blacklistMode,numberString)) {
				String name = AppUtils.getContactName(numberString,
						fragment.getActivity());

			
				long id = fragment.database.addListEntry(
						name, numberString,fragment.blacklistMode);
				// The row gets the id returned by addListEntry and goes in at position 0.
				// numberAdapter is the one set by showBlacklistDialog.
				fragment.numberAdapter.insert(new BlockedNumber(id + "", name, numberString), 0);
			}

			// A duplicate number still closes the dialog; only empty input keeps it open.
			dialog.dismiss();
		}
		
	}

}

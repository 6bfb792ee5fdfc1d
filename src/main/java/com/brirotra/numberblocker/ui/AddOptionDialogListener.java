/*
 * Runs the add-menu choice the user picked: the item indexes 0 to 4 follow the order of the items
 * built in showAddMenu, so both lists must change together.
 */
package com.brirotra.numberblocker.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

class AddOptionDialogListener implements DialogInterface.OnClickListener {
	
final BlockController fragment;
	
AddOptionDialogListener(BlockController fragment){
	
	this.fragment=fragment;
	
}

	@Override
	public void onClick(DialogInterface dialog, int item) {

		
		switch(item) {
		case 0 :
			fragment.showContactsDialog();
			break;
			
		// The contacts picker is started through the activity, so its result goes to the
		// activity's onActivityResult with request code 2, not to this fragment.
		case 1: 
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			intent.putExtra("r", "2");
			fragment.getActivity().startActivityForResult(intent, 2);
		
			break;
		case 2: 
			fragment.showPhoneNumberDialog();
			
			break;
		case 3: 
			fragment.showTextNumberDialog();
			
			break;
		case 4: 
			fragment.showBeginsWithDialog();
			
			break;

		}

	}

}

/*
 * Handles a choice in the result action dialog: item 0 places a call to the searched text, item 1
 * opens the system contact editor prefilled, and the dialog is dismissed after any choice.
 */
package com.brirotra.numberblocker.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

class ContactDialogListener implements DialogInterface.OnClickListener {
	final Result result;

	ContactDialogListener(Result result) {
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface d, int pos) {
		if (pos == 0) {
			StringUtils.placeCall(result, result.text);
		} else if (pos == 1) {
			// The insert puts result.number in the name field and result.text in the phone field,
			// so for a digit query the tapped entry becomes the name and the typed digits the
			// phone; request code 1 returns to Result.
			Intent intent = new Intent(Intent.ACTION_INSERT);
			intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
			intent.putExtra(ContactsContract.Intents.Insert.NAME, result.number);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, result.text);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, "WORK");
			result.startActivityForResult(intent, 1);
		}
		result.actionDialog.dismiss();
	}
}

/*
 * Closes the ban notice first, then finishes the activity held by CallReceiver, so the notice and
 * the screen under it go together.
 */
package com.brirotra.numberblocker.ui;

import android.content.DialogInterface;

/**
 * OK of the ban notice: closes the receiver's HomeActivity.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
	final CallReceiver receiver;

	ExitDialogListener(CallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		receiver.activity.finish();
	}
}

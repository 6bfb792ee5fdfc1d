/*
 * Save button of the message editor. A non-empty text is stored as a new row and put at the top of
 * the latest picker's list, and the editor closes.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.a.SmsEntry;

class NewMessageListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final EditText messageField;
	final Dialog dialog;

	NewMessageListener(SettingsFragment fragment, EditText messageField,
			Dialog dialog) {
		this.fragment = fragment;
		this.messageField = messageField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String message = messageField.getText().toString();
		// An empty field adds nothing and leaves the dialog open, but whitespace alone counts as
		// text.
		if (!message.equals("")) {
			// The returned row id becomes the entry's id, which MessageDeleteListener later parses
			// to delete it.
			long id = BlockDao.getInstance().addSmsEntry(message, "1");
			fragment.smsAdapter.insert(new SmsEntry(message, true, id + ""), 0);
			dialog.dismiss();
		}
	}
}

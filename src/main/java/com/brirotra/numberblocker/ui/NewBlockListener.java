package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.a.SmsEntry;

class NewBlockListener implements View.OnClickListener {
	final SettingsFragment fragment;
	final EditText numberField;
	final Dialog dialog;

	NewBlockListener(SettingsFragment fragment, EditText numberField,
			Dialog dialog) {
		this.fragment = fragment;
		this.numberField = numberField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String number = numberField.getText().toString();
		if (!number.equals("")) {
			long id = BlockDao.getInstance().addSmsEntry(number, "1");
			fragment.smsAdapter.insert(new SmsEntry(number, true, id + ""), 0);
			dialog.dismiss();
		}
	}
}

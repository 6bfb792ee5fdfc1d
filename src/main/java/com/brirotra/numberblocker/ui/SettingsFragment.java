/*
 * Builds the settings screen from check boxes, each bound to one AppUtils key through bindSetting,
 * with one shared onCheckedChanged that writes any box's change under the key in its tag. The
 * reply box also shows the chosen message in its label. The picker, editor, delete and password
 * dialogs are built here on demand. Their listeners call back into this activity through checkSms,
 * smsMessage and smsAdapter.
 */
package com.brirotra.numberblocker.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.a.SmsEntry;
import com.brirotra.numberblocker.a.SmsRowAdapter;
import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.util.AppUtils;

import java.util.ArrayList;

/**
 * The settings screen, an Activity in spite of its name. Each check box shows and stores one
 * setting as "1" or "0"; the buttons open the reply-message picker and the password dialog.
 */
public class SettingsFragment extends SherlockActivity implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Kept because MessageSelectListener relabels and checks it after a message is picked.
	 */
	CheckBox checkSms;
	/**
	 * The reply text in effect, loaded from notifMessage and replaced on each pick.
	 */
	String smsMessage;
	/**
	 * Replaced each time the picker opens, so the add and delete listeners always work on the
	 * latest picker's list.
	 */
	SmsRowAdapter smsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		bindSetting(R.id.checkBlockCalls, AppUtils.blockCalls);
		bindSetting(R.id.checkBlockSms, AppUtils.blockSms);
		bindSetting(R.id.checkPrivate, AppUtils.blockPrivateNumbers);
		bindSetting(R.id.checkAskPassword, AppUtils.askPassword);
		bindSetting(R.id.checkNotifications, AppUtils.showNotifications);
		bindSetting(R.id.checkHangUp, AppUtils.hangUpOnBlock);
		// Only the reply box is kept in a field, because its label changes later.
		checkSms = bindSetting(R.id.checkSms, AppUtils.notifySms);

		smsMessage = AppUtils.getStringPref(this, AppUtils.notifMessage);
		if (!smsMessage.equals("")) {
			// The chosen text goes on a second line of the label.
			checkSms.setText(getString(R.string.block_and_notify_by_sms) + "\n(" + smsMessage + ")");
		}

		findViewById(R.id.chooseMessage).setOnClickListener(new ChooseMessageClickListener(this));
		findViewById(R.id.setPassword).setOnClickListener(new SetPasswordClickListener(this));
	}

	/**
	 * Shows the stored value of key, then stores each change of the box under it.
	 */
	private CheckBox bindSetting(int id, String key) {
		CheckBox box = (CheckBox) findViewById(id);
		// getIntPref gives -1 for a missing or non-numeric value, so only a stored "1" checks the
		// box. "0", an unset key or any other value leaves it clear.
		box.setChecked(AppUtils.getIntPref(this, key) == 1);
		// The key travels on the view, so the single onCheckedChanged knows where to write.
		box.setTag(key);
		// The listener is attached after setChecked, so loading the stored value does not write it
		// straight back. In the other order, each checked box would store its value again on every
		// open.
		box.setOnCheckedChangeListener(this);
		return box;
	}

	@Override
	public void onCheckedChanged(CompoundButton box, boolean isChecked) {
		// Stores text rather than a number, and getIntPref parses it back, so "1" reads as 1. It
		// runs only on a real change of state.
		AppUtils.setStringPref(this, (String) box.getTag(), isChecked ? "1" : "0");
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The user's own messages (deletable, newest first), then the given ones.
	 */
	public void showSmsPicker() {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.choose_message);
		View view = getLayoutInflater().inflate(R.layout.list_sms, null, false);
		((TextView) view.findViewById(R.id.donetext)).setText(R.string.add);

		// The same list goes to the adapter and to both item listeners, which index it by
		// position.
		ArrayList<SmsEntry> entries = new ArrayList<SmsEntry>();
		Cursor cursor = BlockDao.getInstance().querySmsEntries();
		while (cursor.moveToNext()) {
			// User rows come first, in the cursor's order. NAME holds the text and _id holds the
			// row id that the delete path later parses.
			entries.add(new SmsEntry(cursor.getString(cursor.getColumnIndex("NAME")), true,
					cursor.getString(cursor.getColumnIndex("_id"))));
		}
		cursor.close();
		// Given messages come last with deletable false, so a long press on them opens nothing.
		for (String message : getResources().getStringArray(R.array.sms_messages)) {
			entries.add(new SmsEntry(message, false, ""));
		}
		smsAdapter = new SmsRowAdapter(this, entries);

		ListView list = (ListView) view.findViewById(R.id.checklist);
		list.setAdapter(smsAdapter);
		list.setOnItemClickListener(new MessageSelectListener(this, entries, dialog));
		list.setOnItemLongClickListener(new MessageLongClickListener(this, entries));
		view.findViewById(R.id.actionbar_discard).setOnClickListener(new DialogCancelListener(this, dialog));
		// The done button, relabelled Add above, opens the editor instead of closing the picker,
		// and a saved message goes to the top of this picker's list.
		view.findViewById(R.id.actionbar_done).setOnClickListener(new AddMessageClickListener(this));
		dialog.setContentView(view);
		dialog.show();
	}

	public void showMessageEditor() {
		Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.enter_text_here);
		View view = getLayoutInflater().inflate(R.layout.message_editor, null, false);
		EditText messageField = (EditText) view.findViewById(R.id.editText1);
		// The listener gets both the field and this dialog, so it can read the text and close the
		// editor itself.
		view.findViewById(R.id.button1).setOnClickListener(new NewMessageListener(this, messageField, dialog));
		view.findViewById(R.id.button2).setOnClickListener(new DialogCancelListener(this, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	public void showDeleteDialog(SmsEntry entry) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.delete);
		builder.setMessage(entry.getText());
		builder.setPositiveButton(R.string.delete, new MessageDeleteListener(this, entry));
		// A null listener on Cancel just closes the dialog, so only Delete removes the entry.
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}

	public void showPasswordDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.set_password);
		View view = getLayoutInflater().inflate(R.layout.password_dialog, null, false);
		EditText passwordField = (EditText) view.findViewById(R.id.editText1);
		EditText confirmField = (EditText) view.findViewById(R.id.editText2);
		// Both fields and the dialog go to PasswordSaveListener.
		view.findViewById(R.id.button1).setOnClickListener(
				new PasswordSaveListener(this, passwordField, confirmField, dialog));
		dialog.setContentView(view);
		dialog.show();
	}
}

/*
 * Shows the SMS log rows kept in BlockDao as a list, with an options dialog per row and a menu for
 * sharing, settings and help. loadLog fills aligned structures from one cursor: logEntries holds
 * the records shown, and logNames holds each row's NAME column at the same position, which the
 * dialog uses as the number to act on. Listeners in this package change these fields directly, so
 * positions must stay in step.
 */
package com.brirotra.numberblocker.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.a.LogRecord;
import com.brirotra.numberblocker.a.TypedRowAdapter;
import com.brirotra.numberblocker.util.AppUtils;

import java.util.ArrayList;
import java.util.Vector;

public final class SmsListFragment extends SherlockFragment {

	/**
	 * Each new instance replaces the static reference that getInstance returns.
	 */
	public static SmsListFragment newInstance() {
		instance = new SmsListFragment();
		return instance;
	}

	public static SmsListFragment getInstance() {
		return instance;
	}

	static SmsListFragment instance;
	/**
	 * Set on create and cleared on the next resume, when the database handle is fetched again;
	 * being public, it can be set elsewhere to force that.
	 */
	public static boolean reloadNeeded = true;

	BlockDao database;
	public ArrayAdapter<LogRecord> logAdapter;
	ArrayList<LogRecord> logEntries;

	private ListView logList = null;
	public LinearLayout emptyView;
	/**
	 * Raw Vector of NAME column values, one per row in cursor order; it keeps the stored value
	 * even when the row shows a contact name instead.
	 */
	public Vector logNames;

	/**
	 * The option order fixes the indices LogActionListener reads: 0 delete, 1 call, 2 send
	 * message, 3 send to inbox, 4 delete all.
	 */
	public void showOptionsDialog(LogRecord entry, int position) {
		final String[] options = {
				getResources().getString(R.string.delete),
				getResources().getString(R.string.call),
				getResources().getString(R.string.send_message),
				getResources().getString(R.string.sendtoinbox),
				getResources().getString(R.string.delete_all)};
		// The number to act on comes from logNames at the row position, not from the record, so
		// the two must stay aligned.
		String number = (String) logNames.get(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(entry.getName());
		builder.setItems(options, new LogActionListener(this, entry, position,number));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void loadLog() {
		// Recreated before the try, so it is empty rather than stale if the query fails.
		logNames = new Vector();
		try {
			logEntries = new ArrayList<LogRecord>();
			Cursor c = database.querySmsLogs();
			logAdapter = new TypedRowAdapter(getActivity(), logEntries, 1);
			while (c.moveToNext()) {
				String id, name, number, date;
				id = c.getString(c.getColumnIndex("_id"));
				// NAME goes into logNames unchanged and is also the value resolved to a contact
				// name.
				name = c.getString(c.getColumnIndex("NAME"));
				number = c.getString(c.getColumnIndex("NUMBER"));
				date = c.getString(c.getColumnIndex("DATE"));
				logNames.add(name);
				String contactName = AppUtils.getContactName(name,
						getActivity());
				// An empty lookup result means no contact matched, so the stored NAME is shown;
				// otherwise the contact's name replaces it in the record.
				if (contactName.equals("")) {
					logAdapter.add(new LogRecord(id, name, number, date));
				} else {
					logAdapter.add(new LogRecord(id, contactName, number, date));
				}
			}
			c.close();
			logAdapter.notifyDataSetChanged();
			logList.setAdapter(logAdapter);
			// Only hides the empty view; showing it again is left to the delete actions in
			// LogActionListener.
			if (logEntries.size() > 0) {
				emptyView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle data) {
		super.onCreate(data);
		// Needed so onCreateOptionsMenu is called and the three items appear.
		setHasOptionsMenu(true);
		database = BlockDao.getInstance();
		reloadNeeded = true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater infalter) {
		// Item ids 0, 1 and 2 are the cases handled in onOptionsItemSelected.
		MenuItem item2 = menu.add(0, 0, 0, "share");
		item2.setIcon(R.drawable.share_button);
		item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		MenuItem item3 = menu.add(0, 1, 1, "Settings");
		item3.setIcon(R.drawable.settings);
		item3.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		MenuItem i = menu.add(0, 2, 2, "Help");
		i.setIcon(R.drawable.help);
		i.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		try {
			view = inflater.inflate(R.layout.smsmanager_fragment_layout,
					container, false);
			logList = (ListView) view.findViewById(R.id.loglist);
			emptyView = (LinearLayout) view.findViewById(R.id.emptylogs);
			// The log is read while the view is created, so it is rebuilt each time the view is
			// inflated, not on resume.
			loadLog();
			logList.setOnItemLongClickListener(new LogItemLongClickListener(this));
		} catch (Exception ex) {
		}
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem i) {
		switch (i.getItemId()) {
		case 0:
			AppUtils.shareText(
					getActivity(),
					getString(R.string.tell_a_friend),
					getString(R.string.sharetext),
					getResources().getString(
							R.string.share_text));
			break;

		case 1:
			Intent intent = new Intent(getActivity(), SettingsFragment.class);
			startActivity(intent);
			break;
		case 2:
			AppUtils.showHelp(getActivity());
			break;
		}
		// Handled items still fall through to the superclass result.
		return super.onOptionsItemSelected(i);
	}

	@Override
	public void onResume() {
		// Only refreshes the database handle; the visible list is not reloaded here.
		if (reloadNeeded) {
			reloadNeeded = false;
			database = BlockDao.getInstance();
		}
		super.onResume();

	}
}

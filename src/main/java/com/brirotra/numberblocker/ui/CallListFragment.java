/*
 * Shows the stored call log as a list, with an options menu for share, settings and help.
 * onCreateView finds the list and empty-state views and then fills them from the database through
 * loadEntries. That means onCreate, which fetches the database, must run first. A long press on a
 * row opens a dialog of actions handled by EntryOptionsListener, which edits the same entries,
 * adapter and empty view held here. Static fields keep the fragment made by newInstance and a flag
 * that makes onResume fetch the database again.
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
import com.brirotra.numberblocker.a.LogRecord;
import com.brirotra.numberblocker.a.TypedRowAdapter;
import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.util.AppUtils;

import java.util.ArrayList;

public final class CallListFragment extends SherlockFragment {
	/**
	 * Filled through the adapter in loadEntries. Listeners index it by row position, so it must
	 * keep the same order as the rows shown.
	 */
	ArrayList<LogRecord> entries;
	BlockDao database;
	public ArrayAdapter<LogRecord> adapter;
	/**
	 * Static, so it is shared by every instance. onCreate sets it and the next onResume clears it.
	 */
	public static boolean needsReload = true;
	public LinearLayout emptyView;
	private ListView listView = null;
	/**
	 * Holds the fragment made by the last newInstance call. getInstance returns null until that
	 * has run.
	 */
	private static CallListFragment instance = null;

	public static CallListFragment newInstance() {
		instance = new CallListFragment();
		return instance;
	}

	public static CallListFragment getInstance() {
		return instance;
	}

	/**
	 * The order of these options fixes the index EntryOptionsListener receives: 0 delete, 1 call,
	 * 2 send message, 3 delete all.
	 */
	public void showEntryOptions(final LogRecord entry) {
		String[] options = new String[] { getResources().getString(R.string.delete), 
				getResources().getString(R.string.call),
				getResources().getString(R.string.send_message), 
				getResources().getString(R.string.delete_all) };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(entry.getId());
		builder.setItems(options, new EntryOptionsListener(this, entry));
		builder.create().show();
	}

	/**
	 * Rebuilds the list from scratch on each call. A fresh list and adapter are made, and every
	 * row returned by queryLogs is then added.
	 */
	public void loadEntries() {
		try {
			entries = new ArrayList<LogRecord>();
			Cursor cursor = database.queryLogs();

			adapter = new TypedRowAdapter(this.getActivity(), entries, 0);

			while (cursor.moveToNext()) {
				String entryId = cursor.getString(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("NAME"));
				String number = cursor.getString(cursor.getColumnIndex("NUMBER"));
				String date = cursor.getString(cursor.getColumnIndex("DATE"));

				// Rows with no stored name show the localized unknown-caller label instead.
				if (name == null)
					name = getResources().getString(R.string.unknowncaller);

				adapter.add(new LogRecord(entryId, name, number, date));
			}
			cursor.close();

			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);

			// The empty view is only ever hidden here. With no rows it keeps the visibility it
			// already had.
			if (entries.size() > 0)
				emptyView.setVisibility(View.INVISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Fetched here because onCreateView calls loadEntries, which queries this handle.
		database = BlockDao.getInstance();
		needsReload = true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Item ids 0, 1 and 2 are the cases matched in onOptionsItemSelected.
		com.actionbarsherlock.view.MenuItem menuItem = menu.add(0, 0, 0,
				"share");
		menuItem.setIcon(R.drawable.share_button);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		menu.add(0, 1, 1, "Settings").setIcon(R.drawable.settings)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		menu.add(0, 2, 2, "Help").setIcon(R.drawable.help)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.logmanager_fragment_layout,
				container, false);

		try {
			listView = (ListView) rootView.findViewById(R.id.loglist);
			emptyView = (LinearLayout) rootView.findViewById(R.id.emptylogs);

			// Runs only after both views are found, because loadEntries sets the adapter on
			// listView and may hide emptyView.
			loadEntries();
			listView.setOnItemLongClickListener(new EntryLongClickListener(this));

		} catch (Exception e) {

		}
		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			AppUtils.shareText(getActivity(), getString(R.string.tell_a_friend),
					getString(R.string.sharetext),
					getResources().getString(R.string.share_text));
			break;

		case 1:
			Intent intent = new Intent(getActivity(), SettingsFragment.class);
			// FLAG_ACTIVITY_CLEAR_TOP closes any screens above an existing settings screen in the
			// task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case 2:
			AppUtils.showHelp(getActivity());
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		// A one-shot flag: the first resume after it is set fetches the database handle again and
		// clears the flag. The list itself is not reloaded here.
		if (CallListFragment.needsReload) {
			CallListFragment.needsReload = false;
			database = BlockDao.getInstance();
		}

		super.onResume();
	}
}

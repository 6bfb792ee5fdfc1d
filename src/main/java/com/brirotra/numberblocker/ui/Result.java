/*
 * Shows a search answer as a plain list. onCreate splits the "number" extra on ":::", keeps the
 * non-empty pieces in ResultAdapter's static entries and makes a bare ListView the whole screen.
 * Both row listeners get this activity. showCallMenu reads selectedIndex, which must hold the
 * tapped row's position before it is called, and builds the call or add-to-contacts dialog titled
 * with that row. ContactDialogListener then handles the choice.
 */
package com.brirotra.numberblocker.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.brirotra.numberblocker.R;

import java.util.ArrayList;

/**
 * Lists the pieces of a search answer ("name:::phone:::..." in the "number" extra) for the query
 * in the "text" extra. A tapped row offers to call it or add it to the contacts.
 */
public class Result extends SherlockActivity {
	/**
	 * Null when the intent has no "text" extra.
	 */
	String text;
	String number;
	int selectedIndex;
	AlertDialog actionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text = getIntent().getStringExtra("text");
		// A new list replaces the static one before the adapter is built, so rows from an earlier
		// search do not remain. The adapter keeps whichever list is current when it is
		// constructed.
		ResultAdapter.entries = new ArrayList<String>();
		for (String piece : StringUtils.splitString(getIntent().getStringExtra("number"), ":::")) {
			// The answer ends with the separator, which leaves an empty last piece.
			if (!piece.equals("")) {
				ResultAdapter.entries.add(piece);
			}
		}
		ListView list = new ListView(this);
		list.setAdapter(new ResultAdapter(this));
		list.setOnItemClickListener(new ResultItemClickListener(this));
		list.setOnItemLongClickListener(new ResultItemLongClickListener(this));
		setContentView(list);
	}

	void showCallMenu() {
		String[] items = { getString(R.string.call), getString(R.string.add_to_contacts) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The title is the chosen row's text, so selectedIndex must be inside the list.
		builder.setTitle(ResultAdapter.entries.get(selectedIndex));
		builder.setItems(items, new ContactDialogListener(this));
		actionDialog = builder.create();
		actionDialog.show();
	}
}

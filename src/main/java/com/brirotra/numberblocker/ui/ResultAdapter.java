/*
 * Plain one-line rows over the static entries list. The list is taken at construction, so it must
 * be replaced or filled before the adapter is made.
 */
package com.brirotra.numberblocker.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The rows of the Result screen. entries is static because the item listeners read it by
 * position.
 */
class ResultAdapter extends ArrayAdapter<String> {
	static ArrayList<String> entries = new ArrayList<String>();

	ResultAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1, entries);
	}
}

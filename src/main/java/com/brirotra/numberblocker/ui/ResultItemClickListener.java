/*
 * A tap on a result row sets the Result screen's number and text from that row, records the row
 * index and opens the call menu.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;
import android.widget.AdapterView;

import java.math.BigInteger;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final Result result;

	ResultItemClickListener(Result result) {
		this.result = result;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
		try {
			new BigInteger(result.text); // a query of digits, kept as typed; a name throws
			// For a digit query the text stays the typed number and the row, trimmed, becomes the
			// number.
			String number = ResultAdapter.entries.get(index);
			result.number = number.trim();
		} catch (Exception ex) {
			// For a name query both text and number become the row's text, so calling and saving
			// use the tapped entry.
			result.text = ResultAdapter.entries.get(index);
			result.number = result.text;
		}
		result.selectedIndex = index;
		result.showCallMenu();
	}
}

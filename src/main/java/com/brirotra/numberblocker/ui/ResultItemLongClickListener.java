/*
 * Long-pressing a result row does what a tap does in ResultItemClickListener, choosing number and
 * text from the row and opening the call menu, and returns true so the press is consumed.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;
import android.widget.AdapterView;

import java.math.BigInteger;

class ResultItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final Result result;

	ResultItemLongClickListener(Result result) {
		this.result = result;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			new BigInteger(result.text); // a query of digits, kept as typed; a name throws
			String number = ResultAdapter.entries.get(position);
			result.number = number.trim();
		} catch (Exception ex) {
			// Overwriting result.text means a later press on this screen is treated as a name
			// query unless the stored row text is all digits.
			result.text = ResultAdapter.entries.get(position);
			result.number = result.text;
		}
		result.selectedIndex = position;
		result.showCallMenu();

		return true;
	}
}

/*
 * Attached to the search screen's text button by SearchFragment; a tap starts no search and
 * changes no state.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;

class TextClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	TextClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// Intentionally does nothing.
	}

}

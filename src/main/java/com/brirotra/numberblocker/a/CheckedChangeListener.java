/*
 * Keeps SelectionAdapter's shared selection list in step with a row's checkbox, recording each
 * change on the entry tagged to that box.
 */
package com.brirotra.numberblocker.a;

import android.widget.CompoundButton;

class CheckedChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final SelectionAdapter adapter;
	final SelectionViewHolder holder;

	CheckedChangeListener(SelectionAdapter adapter, SelectionViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The tag, not the row position, names the entry, so the adapter must retag the box before
		// calling setChecked on it.
		NumberEntry numberEntry = (NumberEntry) holder.checkBox.getTag();
		numberEntry.setChecked(buttonView.isChecked());
		if (buttonView.isChecked()) {
			// A rebound row sets its box to the entry's own state, which may already be selected.
			if (!SelectionAdapter.selected.contains(numberEntry))
				SelectionAdapter.selected
						.add(numberEntry);
		} else
			SelectionAdapter.selected
					.remove(numberEntry);
	}
}

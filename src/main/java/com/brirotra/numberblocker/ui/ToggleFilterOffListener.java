package com.brirotra.numberblocker.ui;

import android.view.View;

class ToggleFilterOffListener implements View.OnClickListener {
		final BlockController fragment;

		ToggleFilterOffListener(BlockController blockController) {
			fragment = blockController;
		}

		public void onClick(View v) {
			// False selects the other list. It is set first so adds from the dialog use it.
			fragment.blacklistMode = false;
			fragment.showBlacklistDialog();
		}
	}

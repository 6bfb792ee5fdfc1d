/*
 * Blacklist button of BlockController. It switches the controller to the blacklist, then opens the
 * same add dialog that the whitelist button uses.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;

class BlacklistClickListener implements View.OnClickListener {
		final BlockController fragment;

		BlacklistClickListener(BlockController blockController) {
			fragment = blockController;
		}

		public void onClick(View v) {
			// Set before the dialog opens, because adds from it read blacklistMode to pick the
			// list.
			fragment.blacklistMode = true;
			fragment.showBlacklistDialog();
		}
	}

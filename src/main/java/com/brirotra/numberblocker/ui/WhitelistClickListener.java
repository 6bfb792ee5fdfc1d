/*
 * Whitelist button of BlockController. It switches the controller to the whitelist, then opens the
 * same add dialog as the blacklist button.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;

class WhitelistClickListener implements View.OnClickListener {
		final BlockController fragment;

		WhitelistClickListener(BlockController blockController) {
			fragment = blockController;
		}

		public void onClick(View v) {
			// False selects the whitelist. It is set first so adds from the dialog use it.
			fragment.blacklistMode = false;
			fragment.showBlacklistDialog();
		}
	}

/*
 * Checks the three action bar items on tabs 1 and 2. Item id 0 opens a chooser wrapping a share
 * intent that carries share_text, id 1 starts the SettingsFragment activity, and id 2 shows a help
 * dialog with help_text.
 */
package com.brirotra.numberblocker.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {

	/**
	 * Looks the item up in the window's decor view, which also holds the action bar, then idles so
	 * that its effect is recorded.
	 */
	private void clickActionBarItem(int id) {
		home.getWindow().getDecorView().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void shareSettingsAndHelpWorkOnEveryTabWithAMenu() {
		start();
		for (int tab : new int[] { 1, 2 }) {
			showTab(tab);
			clickActionBarItem(0);
			Intent chooser = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(home.getString(com.brirotra.numberblocker.R.string.share_text),
					share.getStringExtra(Intent.EXTRA_TEXT));

			clickActionBarItem(1);
			assertEquals(SettingsFragment.class.getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());

			clickActionBarItem(2);
			AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(home.getString(com.brirotra.numberblocker.R.string.help_text),
					((TextView) help.findViewById(android.R.id.message)).getText().toString());
			// Dismisses the help dialog so that the next tab's pass checks a freshly shown one.
			help.dismiss();
		}
	}
}

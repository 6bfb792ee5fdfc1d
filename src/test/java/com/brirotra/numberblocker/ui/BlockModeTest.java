/*
 * Robolectric tests of the blocking switch on the status image, the four mode radio buttons and
 * the startup password dialog. Each test drives the home activity through helpers inherited from
 * AppTest and checks the stored preference strings, the shown drawable and the mode label. Every
 * test calls start before touching home, and the switch and mode tests show tab 1 before looking
 * up its views.
 */
package com.brirotra.numberblocker.ui;

import android.Manifest;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlockModeTest extends AppTest {

	/**
	 * Compares drawables by the resource id the shadow recorded when they were created, because
	 * the ImageView only holds a Drawable.
	 */
	private int shownImage() {
		ImageView image = (ImageView) home.findViewById(R.id.offimage);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private String label() {
		return ((TextView) home.findViewById(R.id.modelabel)).getText().toString();
	}

	@Test
	public void statusImageSwitchesBlockingOnAndOff() {
		start();
		showTab(1);
		assertEquals(R.drawable.off, shownImage());

		// The first click turns blocking on: activated becomes "1", the image and label change,
		// and the phone-state permission is requested; a second click reverses the preference,
		// image and label.
		home.findViewById(R.id.offimage).performClick();
		assertEquals("1", pref(AppUtils.activated));
		assertEquals(R.drawable.on, shownImage());
		assertEquals("Block all calls", label());
		assertEquals(Manifest.permission.READ_PHONE_STATE,
				shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

		home.findViewById(R.id.offimage).performClick();
		assertEquals("0", pref(AppUtils.activated));
		assertEquals(R.drawable.off, shownImage());
		assertEquals("Blocking is off", label());
	}

	@Test
	public void radioButtonsStayExclusiveAndStoreTheMode() {
		start();
		showTab(1);
		home.findViewById(R.id.offimage).performClick();
		int[] ids = { R.id.blockall, R.id.blockwhite, R.id.blockblack, R.id.blockphonebook };
		String[] labels = { "Block all calls", "Whitelist", "Blacklist", "Accept contacts only" };
		assertTrue(((RadioButton) home.findViewById(R.id.blockall)).isChecked());
		// Modes are visited as 2, 3, 1, 0 so each click moves the check away from a different
		// button, and mode 0 comes last to prove the first button can be checked again. The index
		// is also the stored blockMode value and the label index, e.g. mode 2 stores "2" and shows
		// "Blacklist".
		for (int mode : new int[] { 2, 3, 1, 0 }) {
			home.findViewById(ids[mode]).performClick();
			assertEquals(String.valueOf(mode), pref(AppUtils.blockMode));
			assertEquals(labels[mode], label());
			// Exactly one button may be checked after each click.
			for (int other = 0; other < 4; other++) {
				assertEquals(other == mode, ((RadioButton) home.findViewById(ids[other])).isChecked());
			}
		}
	}

	@Test
	public void passwordGateKeepsTheDialogUntilTheRightPassword() {
		setPref(AppUtils.askPassword, "1");
		setPref(AppUtils.password, "secret");
		start();
		Dialog gate = dialog();
		// A wrong password shows a toast and leaves the dialog open; only the stored password
		// closes it.
		type(gate, "guess");
		click(gate, R.id.button1);
		assertEquals("Wrong password!", ShadowToast.getTextOfLatestToast());
		assertTrue(gate.isShowing());

		type(gate, "secret");
		click(gate, R.id.button1);
		assertFalse(gate.isShowing());
	}
}

/*
 * Robolectric tests of the settings screen. They check that each checkbox shows and writes its
 * stored preference, that the reply-message picker lists built-in and own messages, and that the
 * password dialog stores a password only when confirmed. Every test first runs openSettings, which
 * starts the home screen, moves to tab 1, clicks the control with id 1 and builds SettingsFragment
 * as an activity from the intent that click started. Own messages are stored as BlockDao SMS
 * entries and listed ahead of the built-in ones, and the tests rely on that order when they pick
 * by position.
 */
package com.brirotra.numberblocker.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.a.SmsEntry;
import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
	/**
	 * Built fresh by openSettings in each test and null until then, since JUnit makes a new
	 * instance for every test method.
	 */
	SettingsFragment settings;

	private void openSettings() {
		start();
		showTab(1);
		// The click only records the intent that starts settings, because Robolectric does not
		// launch started activities by itself.
		home.getWindow().getDecorView().findViewById(1).performClick();
		// setup() drives the activity through create, start and resume, so its views and checkbox
		// states exist before the tests look them up.
		settings = Robolectric.buildActivity(SettingsFragment.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private Dialog openPicker() {
		settings.findViewById(R.id.chooseMessage).performClick();
		return dialog();
	}

	@Test
	public void switchesShowAndStoreEverySetting() {
		openSettings();
		// ids and keys are parallel arrays: the box at ids[i] must show and store the preference
		// keys[i], so both must keep the same order and length.
		int[] ids = { R.id.checkBlockCalls, R.id.checkBlockSms, R.id.checkPrivate, R.id.checkAskPassword,
				R.id.checkNotifications, R.id.checkHangUp, R.id.checkSms };
		String[] keys = { AppUtils.blockCalls, AppUtils.blockSms, AppUtils.blockPrivateNumbers,
				AppUtils.askPassword, AppUtils.showNotifications, AppUtils.hangUpOnBlock, AppUtils.notifySms };
		for (int i = 0; i < ids.length; i++) {
			CheckBox box = (CheckBox) settings.findViewById(ids[i]);
			// A stored "1" must show as checked, and any other stored value as unchecked.
			assertEquals(pref(keys[i]).equals("1"), box.isChecked());
			box.performClick();
			// The stored value follows the click at once, "1" for checked and "0" for unchecked,
			// with no separate save step.
			assertEquals(box.isChecked() ? "1" : "0", pref(keys[i]));
		}
	}

	@Test
	public void givenAndOwnMessagesArePickedAndOnlyOwnOnesDeleted() {
		openSettings();
		Dialog picker = openPicker();
		ListView list = (ListView) picker.findViewById(R.id.checklist);
		// given counts only the built-in messages, since no own message is stored yet at this
		// point.
		int given = list.getCount();
		// A long press on a built-in message must not offer deletion, so no alert dialog may
		// appear.
		longPress(list, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		click(picker, R.id.actionbar_done);
		Dialog editor = dialog();
		// Confirming the editor while its text is empty must leave the editor open.
		click(editor, R.id.button1);
		assertTrue(editor.isShowing());
		type(editor, "Busy, text me");
		click(editor, R.id.button1);
		assertFalse(editor.isShowing());
		// The new message joins the open picker's list at once and is stored as exactly one SMS
		// entry.
		assertEquals(given + 1, list.getCount());
		assertEquals(1, BlockDao.getInstance().querySmsEntries().getCount());

		// Own messages come first, so position 0 is the message just added and the built-in ones
		// now sit at positions 1 to given.
		tap(list, 0);
		assertEquals("Busy, text me", pref(AppUtils.notifMessage));
		// Choosing a message also turns on notifySms and shows the text in brackets on the
		// checkSms label.
		assertEquals("1", pref(AppUtils.notifySms));
		assertTrue(settings.checkSms.getText().toString().contains("(Busy, text me)"));
		assertFalse(picker.isShowing());

		picker = openPicker();
		list = (ListView) picker.findViewById(R.id.checklist);
		// In a reopened picker, the own message at position 0 is marked deletable.
		assertTrue(((SmsEntry) list.getAdapter().getItem(0)).isDeletable());
		// The own message at 0 shifts the built-in ones by one, so with 5 built-in messages,
		// position 5 holds sms_messages[4].
		tap(list, given);
		assertEquals(settings.getResources().getStringArray(R.array.sms_messages)[given - 1],
				pref(AppUtils.notifMessage));

		picker = openPicker();
		list = (ListView) picker.findViewById(R.id.checklist);
		// A long press on the own message asks for confirmation. Idling the main looper runs any
		// work the positive button posted before the counts are checked.
		longPress(list, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, BlockDao.getInstance().querySmsEntries().getCount());
		// The list falls back to the built-in messages only.
		assertEquals(given, list.getCount());
	}

	@Test
	public void passwordIsStoredOnlyWhenConfirmed() {
		openSettings();
		settings.findViewById(R.id.setPassword).performClick();
		Dialog dialog = dialog();
		click(dialog, R.id.button1);
		assertEquals("password field is empty", ShadowToast.getTextOfLatestToast());

		// A confirmation that differs from the password must be refused and must leave the stored
		// password empty.
		type(dialog, "1234");
		((TextView) dialog.findViewById(R.id.editText2)).setText("4321");
		click(dialog, R.id.button1);
		// Toast texts are compared exactly with the app's messages, so changing a message means
		// changing it here too.
		assertEquals("password confrimation missmatch", ShadowToast.getTextOfLatestToast());
		assertEquals("", pref(AppUtils.password));

		((TextView) dialog.findViewById(R.id.editText2)).setText("1234");
		// Only a matching pair stores the password, and the dialog closes after that.
		click(dialog, R.id.button1);
		assertEquals("1234", pref(AppUtils.password));
		assertFalse(dialog.isShowing());
	}
}

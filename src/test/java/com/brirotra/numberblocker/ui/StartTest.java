/*
 * Robolectric tests of the app's launches: the defaults the first start() writes to the stored
 * preferences, the three titled tabs with icons on the home screen, and how the display locale
 * sets langFlag.
 */
package com.brirotra.numberblocker.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.util.AppUtils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTest {

	@Test
	public void firstLaunchWritesDefaultsAndShowsTheThreeTabs() {
		start();
		assertEquals("1", pref(AppUtils.checkReg));
		assertEquals("0", pref(AppUtils.fieldModeFlag));
		assertEquals("0", pref(AppUtils.blockMode));
		assertEquals("1", pref(AppUtils.hangUpOnBlock));
		assertEquals("0", pref(AppUtils.activated));
		assertEquals("1", pref(AppUtils.blockSms));
		assertEquals("1", pref(AppUtils.blockCalls));

		ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		String[] titles = { "Search", "Block mode", "Blocked calls" };
		for (int i = 0; i < 3; i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			assertEquals(titles[i], tab.getText().toString());
			// Every tab carries an icon on its left side.
			assertNotNull(tab.getCompoundDrawables()[0]);
		}
	}

	@Test
	public void onlyAnArabicDisplayLanguageSwitchesTheAppToArabic() {
		// The JVM default locale is global, so it is restored in finally to keep later tests from
		// running under Arabic.
		Locale shown = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("hu"));
			start();
			// Under a non-Arabic locale, langFlag stays empty.
			assertEquals("", pref(AppUtils.langFlag));
			// Clearing checkReg makes the next start() run the first-launch setup again, which is
			// where the language gets chosen.
			setPref(AppUtils.checkReg, "");
			Locale.setDefault(new Locale("ar"));
			start();
		} finally {
			Locale.setDefault(shown);
		}
		// This is checked after the locale is restored, because the stored flag does not depend on
		// the current locale.
		assertEquals("0", pref(AppUtils.langFlag));
	}

	@Test
	public void secondLaunchKeepsTheStoredSettings() {
		start();
		setPref(AppUtils.blockMode, "2");
		setPref(AppUtils.hangUpOnBlock, "0");
		// The second start must not overwrite values the user changed with the first-launch
		// defaults.
		start();
		assertEquals("2", pref(AppUtils.blockMode));
		assertEquals("0", pref(AppUtils.hangUpOnBlock));
	}
}

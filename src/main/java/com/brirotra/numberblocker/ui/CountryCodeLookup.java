/*
 * Scans the country_codes array row by row. Each row is split on a comma, and the second part of
 * the first row whose first part matches the country, ignoring case, is returned.
 */
package com.brirotra.numberblocker.ui;

import com.brirotra.numberblocker.R;

/**
 * Turns the SIM's two-letter country into its international dial code, digits only, from the
 * country_codes table. An unknown or empty country gives "".
 */
class CountryCodeLookup {
	final SearchFragment fragment;

	CountryCodeLookup(SearchFragment fragment) {
		this.fragment = fragment;
	}

	String getDialCode(String iso) {
		for (String row : fragment.getResources().getStringArray(R.array.country_codes)) {
			String[] pair = StringUtils.splitString(row, ",");
			// A null iso matches no row, so it also ends with "". For example, "ab" finds a row
			// "AB,12" and returns "12".
			if (pair[0].equalsIgnoreCase(iso)) {
				return pair[1];
			}
		}
		return "";
	}
}

/*
 * Runs one remote lookup off the main thread: onPreExecute shows a non-cancelable progress dialog,
 * doInBackground turns the SIM country into a dial code and calls NumberSearcher, and
 * onPostExecute closes the dialog and either toasts that nothing was found or hands the result to
 * the fragment's handler.
 */
package com.brirotra.numberblocker.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

class SearchTask extends AsyncTask<Void, Void, Void> {
	final SearchFragment fragment;
	String query;

	String result = "";

	SearchTask(SearchFragment fragment, String query) {
		this.fragment = fragment;
		// Clearing the static accumulators gives each new search a fresh result string and no
		// carried-over IDs.
		NumberSearcher.resultText = "";
		NumberSearcher.loadedIds = "";
		this.query = query;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			fragment.queryText = query;

			TelephonyManager tm = (TelephonyManager) fragment.getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getSimCountryIso gives a two-letter ISO code; CountryCodeLookup turns it into the
			// dial code sent after "+".
			String countryCode = tm.getSimCountryIso();
			CountryCodeLookup lookup = new CountryCodeLookup(fragment);
			countryCode = lookup.getDialCode(countryCode);
			// Any failure in this block is swallowed and leaves result as "", which the post step
			// reports as no result.
			result = NumberSearcher.search(fragment.queryText, countryCode);
		} catch (Exception ex) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		try {
			fragment.progressDialog.dismiss();
			// An empty string or "no" counts as nothing found.
			if (this.result.equals("no") || this.result.equals("")
					|| this.result == null) {
				Toast.makeText(fragment.getActivity(), "No Result found",
						Toast.LENGTH_LONG).show();
			} else {

				Bundle input = new Bundle();
				input.putString("number", this.result);
				input.putString("text", fragment.queryText);
				Message msg = new Message();
				msg.setData(input);
				fragment.resultHandler.sendMessage(msg);
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onPreExecute() {
		fragment.progressDialog = new ProgressDialog(fragment.getActivity());
		fragment.progressDialog.setMessage("Searching...");
		fragment.progressDialog.setIndeterminate(true);
		fragment.progressDialog.setCancelable(false);
		fragment.progressDialog.show();
	}
}

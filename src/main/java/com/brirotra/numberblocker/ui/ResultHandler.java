/*
 * Opens the Result screen with the bundle carried by each message; SearchTask posts the found text
 * under "number" and the query under "text", and the activity starts from the handler's thread.
 */
package com.brirotra.numberblocker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	final SearchFragment fragment;

	ResultHandler(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle input = msg.getData();
		Intent i = new Intent(fragment.getActivity(), Result.class);
		i.putExtras(input);
		fragment.startActivity(i);
	}
}

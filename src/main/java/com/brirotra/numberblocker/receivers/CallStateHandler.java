/*
 * Handler that a CallStateListener creates with itself as owner. On each message it reads the
 * "number" string out of the message's data Bundle.
 */
package com.brirotra.numberblocker.receivers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Handler that reads the "number" entry of the messages it receives.
 */
class CallStateHandler extends Handler{
	final CallStateListener owner;
	/**
	 * Keeps the listener that created it. A message without a "number" entry gives null rather
	 * than throwing.
	 */
	CallStateHandler(CallStateListener owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		String number = data.getString("number");
	}
}

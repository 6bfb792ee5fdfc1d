/*
 * A Handler bound to a CallReceiver; each message it handles has the "number" string read from its
 * data bundle.
 */
package com.brirotra.numberblocker.receivers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CallHandler extends Handler{
	final CallReceiver receiver;
	CallHandler(CallReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		String number = data.getString("number");
	}
	
}

/*
 * Reacts to phone call state changes. When the phone starts ringing, it gets the audio service and
 * unmutes the ring stream. Idle and off-hook states do nothing here. Every state is then passed on
 * to the base listener.
 */
package com.brirotra.numberblocker.receivers;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Listens to call state changes and unmutes the ring stream while ringing.
 */
public class CallStateListener extends PhoneStateListener {

	private Handler handler = new CallStateHandler(this);
	Context context;
	AudioManager audioManager;

	CallStateListener(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// setStreamMute(false) clears a mute on the ring stream only; the ringer mode that
			// CallReceiver changes is a separate setting.
			audioManager.setStreamMute(AudioManager.STREAM_RING, false);
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}

/*
 * Host stand-in: the device's telephony service behind TelephonyManager's hidden getITelephony(),
 * as the call receiver casts it to TelephonyInterface. endCall ends the ringing call: the call
 * state goes idle. It notes the ringer mode that the call ended under.
 */
package com.brirotra.numberblocker.host;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.internal.phone.telephony.TelephonyInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.robolectric.Shadows.shadowOf;

public class HostTelephony implements InvocationHandler {
	private final TelephonyManager telephonyManager;
	private final AudioManager audioManager;
	public int endedCalls = 0;
	public int ringerModeAtEnd = -1;

	private HostTelephony(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Puts the device in place for the app's TelephonyManager and returns it.
	 */
	public static HostTelephony install(Context context) {
		HostTelephony device = new HostTelephony(context);
		TelephonyManager.setupITelephonyForTest((ITelephony) Proxy.newProxyInstance(
				HostTelephony.class.getClassLoader(),
				new Class<?>[] { ITelephony.class, TelephonyInterface.class }, device));
		return device;
	}

	/**
	 * A call rings from number.
	 */
	public void ring(String number) {
		shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
	}

	public int callState() {
		return telephonyManager.getCallState();
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("endCall")) {
			endedCalls++;
			ringerModeAtEnd = audioManager.getRingerMode();
			shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE);
			return true;
		}
		if (method.getName().equals("asBinder")) {
			// asBinder gives null here, where a real telephony service interface returns its
			// binder.
			return null;
		}
		// Any other ITelephony method throws here, where the device's service would carry it out.
		throw new UnsupportedOperationException(method.getName());
	}
}

/*
 * Stand-in for the phone's internal telephony interface, which the device provides: the call
 * receiver ends a ringing call through it.
 */
package com.internal.phone.telephony;

import android.os.RemoteException;

public interface TelephonyInterface {
	boolean endCall() throws RemoteException;
}

package com.brirotra.numberblocker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.internal.phone.telephony.TelephonyInterface;
import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.a.LogRecord;
import com.brirotra.numberblocker.ui.CallListFragment;
import com.brirotra.numberblocker.util.AppUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles phone-state broadcasts. When a call is ringing and the flags allow it, the configured
 * block mode is applied to the caller.
 */
public class CallReceiver extends BroadcastReceiver{

	private Handler handler = new CallHandler(this);
	String incomingNumber;
	Context context;
	TelephonyInterface telephony;
	// Set by blockCall when the call could only be muted: it goes on ringing silently.
	boolean muted;
	/**
	 * The ringer mode from before a muted call, put back when the phone leaves the ringing state;
	 * -1 when there is none.
	 */
	static int ringerModeAfterCall = -1;
	/**
	 * Mode 0 blocks every call. Mode 1 blocks numbers absent from the list queried with false.
	 * Mode 2 blocks numbers present in the list queried with true. Mode 3 blocks numbers with no
	 * contact name. Mode 4 and other values block nothing.
	 */
	public void handleCallState(int mode, String number) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int prevRingerMode = audioManager.getRingerMode();
		try {
			int pbStat =AppUtils.getIntPref(context, AppUtils.blockPrivateNumbers); 
			// This check runs regardless of mode: a private caller is then blocked once, as mode 0
			// blocks every call. A null number throws here and is swallowed.
			if (pbStat == 1 && number.toLowerCase().trim().contains("private")) {
				mode = 0;
			}
		} catch (Exception e) {
			// no actions here
		}
		if (mode == 2) {
			if (this.isInBlockList(true, number)) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				this.blockCall(number);
			}
			// The earlier ringer mode is restored whether or not the call was blocked; after a
			// muted call, once it ends.
			restoreRingerMode(audioManager, prevRingerMode);
		} else if (mode == 1) {
			if (!this.isInBlockList(false, number)) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				this.blockCall(number);
			}
			restoreRingerMode(audioManager, prevRingerMode);
		} else if (mode == 3) {
			String contactName = AppUtils.getContactName(number, context);
			if (contactName == null || contactName.equals("")) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				this.blockCall(number);
			}
			restoreRingerMode(audioManager, prevRingerMode);
		}else if (mode == 0) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			this.blockCall(number);
			restoreRingerMode(audioManager, prevRingerMode);
		} else if (mode == 4) {
			audioManager
					.setRingerMode(prevRingerMode);
		}
	}

	private void restoreRingerMode(AudioManager audioManager, int prevRingerMode) {
		if (muted) {
			ringerModeAfterCall = prevRingerMode;
		} else {
			audioManager.setRingerMode(prevRingerMode);
		}
	}
	/**
	 * Ends the call through the internal telephony object only when hangUpOnBlock is 1 and the
	 * object was found; otherwise the call is muted. After that
	 * it logs to BlockDao, updates the visible list, may auto-reply, and removes a call-log entry.
	 */
	public void blockCall(String number) {
		int shownot=AppUtils.getIntPref(context, AppUtils.showNotifications);
		try {
			CallListFragment.getInstance().emptyView.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			// ignore here
		}
		int hangup = AppUtils.getIntPref(context, AppUtils.hangUpOnBlock);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Reflection on TelephonyManager's hidden getITelephony. On failure the telephony
			// field keeps whatever value it held before.
			Class<?> c = Class.forName(tm.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			telephony = (TelephonyInterface) m.invoke(tm); // Get the internal ITelephony object
			
		} catch (Exception e) {
			// Java reflection failed
			e.printStackTrace();
		}
		if (hangup == 1 && telephony != null) {
			try {
				telephony.endCall();
			} catch (RemoteException ignore) {
			}
			if (shownot == 1) {
				AppUtils.showNotification(number + " has been blocked through hangup", context);
			}
		} else {
			muted = true;
			if (shownot == 1) {
				AppUtils.showNotification(number + " has been blocked through mute", context);
			}
		}
		// Now log the event:
		try {			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateTxt = sdf.format(new Date());
			long id = BlockDao.getInstance().addLogEntry(AppUtils.getContactName(number, context), number, dateTxt);
			if(CallListFragment.getInstance() != null){
				try {
					CallListFragment callList = CallListFragment.getInstance();
					String contactName = AppUtils.getContactName(number, context);
					LogRecord log = new LogRecord(id + "", contactName, number, dateTxt);
					// Inserting at position 0 keeps the newest block at the top.
					callList.adapter.insert(log,0);
					callList.adapter.notifyDataSetChanged();					
				} catch (Exception e) {
					//ignore here
				}
			}
			String message = AppUtils.getStringPref(context, AppUtils.notifMessage);
			int nf = AppUtils.getIntPref(context, AppUtils.notifySms);
			// Auto-reply needs notifySms set to 1 and a non-empty message. sendSms further limits
			// this to one per number per 30 minutes.
			if (nf == 1 && !message.equals("")) {
				AppUtils.sendSms(number, message, context);
			}	
			deleteCallLog(number, context);		
		} catch (Exception e) {
			//ignore here
		}
	}
    /**
     * Sleeps one second on the receiving thread before querying the call log.
     */
    public void deleteCallLog(String number,Context ctx){
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
    	final String[] projection = new String[] {
    	    CallLog.Calls._ID,
    	    CallLog.Calls.NUMBER,          
    	    CallLog.Calls.DATE,            
    	    CallLog.Calls.DURATION,        
    	    CallLog.Calls.TYPE,            
    	};
		Uri uri = Uri.parse("content://call_log/calls");
		Cursor c = ctx.getContentResolver().query(uri, projection, "NUMBER=?", new String[] { number }, null);
		// only the blocked number's entries in the call log are removed
		while(c.moveToNext()){
			// Column 1 of the projection is NUMBER, here the blocked number.
			String loggedNumber = c.getString(1);
			ctx.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "NUMBER=?", new String[] { loggedNumber });
			break;
		}
		c.close();
    }
	/**
	 * Scans the list chosen by white with isSameNumber and stops at the first match. Any error
	 * yields false.
	 */
	public boolean isInBlockList(boolean white, String number) {
		boolean result = false;
		try {
			BlockDao dao = BlockDao.getInstance();
			Cursor c = dao.queryList(white);
			while (c.moveToNext() && result == false) {
				String phone = c.getString(c.getColumnIndex("NUMBER"));
				if(AppUtils.isSameNumber(phone, number)){
					result = true;
				}
			}
			c.close();
		} catch (Exception e) {
			// ok not good
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		this.abortBroadcast();
		TelephonyManager telman = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A new listener is registered on every broadcast.
		telman.listen(new CallStateListener(context), PhoneStateListener.LISTEN_CALL_STATE);
		try {
			Bundle extras = intent.getExtras();
			String state = extras.getString(TelephonyManager.EXTRA_STATE);
			this.incomingNumber = extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
			
			if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				int mode = AppUtils.getIntPref(context, AppUtils.blockMode);

				// Requires appBannedFlag and blockCalls to be non-zero (a missing value reads -1
				// and passes) and activated to be exactly 1.
				if (AppUtils.getIntPref(context, AppUtils.appBannedFlag) != 0 
						&& AppUtils.getIntPref(context, AppUtils.blockCalls) != 0
						&& AppUtils.getIntPref(context, AppUtils.activated) == 1) {
					handleCallState(mode, this.incomingNumber);
				}
			} else if (ringerModeAfterCall != -1) {
				// The muted call has ended or been answered.
				((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerModeAfterCall);
				ringerModeAfterCall = -1;
			}
		} catch (Exception e) {
			// ignore here
		}
	}
}

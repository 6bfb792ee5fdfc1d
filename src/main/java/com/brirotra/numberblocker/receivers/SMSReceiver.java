/*
 * Receives incoming SMS broadcasts, rebuilds the text from the PDU array, and uses the block mode
 * preference to decide whether to stop the broadcast and record the message. onReceive collects
 * the sender and the joined body, then calls handleSms only when the banned-flag, block-SMS and
 * activated preferences pass. In handleSms, each branch that blocks calls abortBroadcast before
 * saveAndNotify. saveAndNotify shows an optional notification, stores the message through
 * BlockDao, and puts the new record at the top of the visible SMS list when that list exists.
 */
package com.brirotra.numberblocker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.View;

import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.a.LogRecord;
import com.brirotra.numberblocker.ui.SmsListFragment;
import com.brirotra.numberblocker.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is used to receive incoming SMS and handle them according to the configured mode.
 * @see AppUtils
 * @see BlockDao
 */
public class SMSReceiver extends BroadcastReceiver {
	
	/**
	 * The text of the broadcast being handled: reset for each one, then its PDUs appended in order.
	 */
	private String messageBody = "";

	public void handleSms(int mode, String body, String phone, Context ctx) {
		// Mode 1 blocks when the sender is not in list false, mode 2 when the sender is in list
		// true, mode 3 when no contact name matches, and mode 0 always blocks; any other value,
		// including the -1 returned for an unset preference, lets the message through.
		switch (mode) {
		case 1:
			BlockDao dao = BlockDao.getInstance();
			if (!dao.isListed(false, phone)) {
				abortBroadcast();
				saveAndNotify(phone, body, ctx);
			}
			break;
		case 2:
			dao = BlockDao.getInstance();
			if (dao.isListed(true, phone)) {
				abortBroadcast();
				saveAndNotify(phone, body, ctx);
			}
			break;
		case 3:
			String contactName = AppUtils.getContactName(phone, ctx);
			if (contactName == null || contactName.equals("")) {
				abortBroadcast();
				saveAndNotify(phone, body, ctx);
			}
			break;
		case 0:
			abortBroadcast();
			saveAndNotify(phone, body, ctx);
			break;
		default:
		}
	}

	public void saveAndNotify(String phone, String body, Context ctx) {
		try {
			// A failure here, for example when no list fragment exists, is swallowed so the save
			// below still runs.
			SmsListFragment.getInstance().emptyView.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			// ignore here
		}
		try {
			int shownot = AppUtils.getIntPref(ctx, AppUtils.showNotifications);			
			if(shownot == 1 ){
				AppUtils.showNotification(phone + " Sent you a message", ctx);
			}
			// Now log the event:
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateTxt = sdf.format(new Date());
			long id = BlockDao.getInstance().addSmsLog(phone, body, dateTxt);
			if(SmsListFragment.getInstance() != null){
				SmsListFragment smsList = SmsListFragment.getInstance();
				LogRecord log = new LogRecord(id + "", phone, body, dateTxt);
				smsList.logAdapter.insert(log,0);
				// logNames is kept parallel to the adapter: both get the new entry at index 0.
				smsList.logNames.insertElementAt(phone, 0);
				smsList.logAdapter.notifyDataSetChanged();		
			}
			
		} catch (Exception e) {
			// ignore here
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		if (bundle != null) {
			
			Object pdusExtra = bundle.get("pdus");
			if (!(pdusExtra instanceof Object[])) {
				return;
			}
			Object[] pdus = (Object[]) pdusExtra;
			SmsMessage[] msgs = new SmsMessage[pdus.length];
			// Ends up holding the address of the last PDU that parsed with a body, or "" when none
			// did.
			String phone = "";
			messageBody = "";
			
			// A multipart message arrives as several PDUs; their bodies are joined in order, and
			// entries that are not byte arrays or that fail to parse are skipped.
			for (int i = 0; i < msgs.length; i++) {
				if (!(pdus[i] instanceof byte[])) {
					continue;
				}
				msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				if (msgs[i] == null || msgs[i].getMessageBody() == null) {
					continue;
				}
				phone = msgs[i].getOriginatingAddress();
				messageBody = messageBody + msgs[i].getMessageBody();
			}
			int mode = AppUtils.getIntPref(context, AppUtils.blockMode);
				// appBannedFlag only has to be nonzero, so an unset value, read as -1, passes this
				// test, and only a stored 0 stops blocking; activated must be exactly 1.
				boolean test =((AppUtils.getIntPref(context, AppUtils.appBannedFlag) != 0) && AppUtils.getIntPref(context, AppUtils.blockSms) != 0 && AppUtils.getIntPref(context, AppUtils.activated) == 1);
				if (test) {
						handleSms(mode, messageBody, phone, context);
				}
			
		}
	}
}

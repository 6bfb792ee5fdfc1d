package com.brirotra.numberblocker.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brirotra.numberblocker.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SmsInserter {
	public static void insertSms(ContentResolver cr, String phone, String dateStr, String body, int type, int read, Context ctx){
		try {
			// A date not in day.month.year hour:minute form leaves the calendar at the current
			// time, so the message is stamped now.
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			
			Calendar cal = Calendar.getInstance();
			try {
				cal.setTime(sdf.parse(dateStr));
			} catch (ParseException e) {
			}
			
			ContentValues values = new ContentValues();
		
			String SMS_URI_INBOX = "content://sms";
		
			values.put("address", phone);
			values.put("date", cal.getTimeInMillis());
			values.put("read", read);
			values.put("type", type);
			values.put("body", body);
			cr.insert(Uri.parse(SMS_URI_INBOX), values);
			showSmsNotification(body, cal.getTimeInMillis(),phone,ctx);
		} catch (Exception e) {
			//ignore
		}
		
	}
	private static void showSmsNotification(String text, long time, String phone, Context context) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(ns);
		Context applicationContext = context.getApplicationContext();
		Intent notificationIntent = new Intent();
		notificationIntent.setAction("android.intent.action.VIEW");
		notificationIntent.setClassName("com.android.mms","com.android.mms.ui.ConversationList");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,0);
				
		Notification notification = new Notification(
		R.drawable.sms_icon, // icon
		text, // ticker text
		time); // time stamp
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = contentIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
		// AppUtils.showNotification also uses id 1, so the two notifications replace each other.
		int NOTIFICATION_ID = 1;
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
}

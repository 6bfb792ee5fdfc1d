/*
 * Shows a custom toast. It inflates the toast_image_left layout, places the given icon left of the
 * message in its ToastText view, centers the toast and applies the given duration. showToast is
 * the shortcut that uses the alert icon and the short duration.
 */
package com.brirotra.numberblocker.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirotra.numberblocker.R;

public class ToastHelper {
	
    public static int durationLong = Toast.LENGTH_LONG;
    public static int durationShort = Toast.LENGTH_SHORT;
    public static int infoIcon = android.R.drawable.ic_dialog_info;
    public static int alertIcon = android.R.drawable.ic_dialog_alert;
    
    /**
     * Show Toast with message
     */
    public static void showToast(Context ctx, CharSequence msg) {
    	showToastWithIcon(ctx, msg, alertIcon, durationShort);
    }

    /**
     * Show Toast with icon
     */
    public static void showToastWithIcon(Context ctx, CharSequence msg, int icon, int length) {
		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast_image_left, null);
		TextView text = (TextView) layout.findViewById(R.id.ToastText);
		
		// The icon is a drawable resource id; passing 0 leaves the text without an icon.
		text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		text.setText(msg);

		Toast toast = new Toast(ctx);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(length);
		toast.setView(layout);
		toast.show();
    }
}

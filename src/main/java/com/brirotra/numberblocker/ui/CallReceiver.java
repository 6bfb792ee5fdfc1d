/*
 * Listens for two broadcast actions on behalf of HomeActivity. "showdialog" shows a message whose
 * text comes from a stored preference, and "dismissdialog" closes that message. The dialog is kept
 * in HomeActivity's static field so a later dismiss can reach it.
 */
package com.brirotra.numberblocker.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.util.AppUtils;

class CallReceiver extends BroadcastReceiver {
		final HomeActivity activity;

		CallReceiver(HomeActivity homeActivity) {
			super();
			activity = homeActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("showdialog")) {
				try {
					String banText = AppUtils.getStringPref(activity,
							AppUtils.banString);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage(banText).setPositiveButton(
							R.string.ok, new ExitDialogListener(this));
					HomeActivity.alertDialog = builder.create();
					// Not cancelable, so the back key cannot close it. Only the OK button or a
					// dismiss broadcast does.
					HomeActivity.alertDialog.setCancelable(false);
					HomeActivity.alertDialog.show();

				} catch (Exception e) {

				}
			}

			if (action.equals("dismissdialog")) {
				try {

					// If no dialog was ever shown the static field can still be null. The catch
					// keeps that from ending the receiver.
					HomeActivity.alertDialog.dismiss();

				} catch (Exception e) {

				}
			}
		}
	}

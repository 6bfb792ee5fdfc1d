/*
 * A dialog button listener that just closes its dialog; showAlert uses it for the OK button.
 */
package com.brirotra.numberblocker.util;

import android.content.DialogInterface;

/**
 * Internal listener to dismiss dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

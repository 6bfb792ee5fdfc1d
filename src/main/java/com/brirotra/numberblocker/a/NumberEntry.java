/*
 * Holds one contact or number row for the selection list. Its checked flag is written by the
 * checkbox listener and read back by getView to restore the box.
 */
package com.brirotra.numberblocker.a;

import android.graphics.Bitmap;

public class NumberEntry {
	private Bitmap icon;
	private String name;
	private String number;
	private String detail;
	private boolean checked = false;

	public NumberEntry(Bitmap icon, String name, String detail, String number) {
		this.icon = icon;
		this.name = name;
		this.detail = detail;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setChecked(boolean isChecked) {
		this.checked = isChecked;
	}

	public String getNumber() {
		return number;
	}
	
	public boolean isChecked() {
		return checked;
	}

}

/*
 * Plain value for one picker row. SettingsFragment makes deletable entries from stored rows and
 * fixed ones with an empty id from resources. The long-press and delete paths read isDeletable and
 * getId.
 */
package com.brirotra.numberblocker.a;

/**
 * One reply message of the settings picker. Given messages are not deletable; the user's own
 * carry their smslists row id.
 */
public class SmsEntry {
	private String text;
	private boolean deletable;
	private String id;

	public SmsEntry(String text, boolean deletable, String id) {
		this.text = text;
		this.deletable = deletable;
		this.id = id;
	}

	public String getText() {
		return text;
	}

	/**
	 * The row shows the message itself.
	 */
	public String getName() {
		return text;
	}

	public String getId() {
		return id;
	}

	public boolean isDeletable() {
		return deletable;
	}
}

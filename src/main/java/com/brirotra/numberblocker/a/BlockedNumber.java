/*
 * Plain value with no setters for one list entry. HomeActivity builds one from the new row id, as
 * text, and the picked contact's name and number.
 */
package com.brirotra.numberblocker.a;

/**
 * One row of the blacklist or whitelist. The id is the database row id as text.
 */
public class BlockedNumber {
	private String id;
	private String name;
	private String number;

	public BlockedNumber(String id, String name, String number) {
		this.id = id;
		this.name = name;
		this.number = number;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}

package com.brirotra.numberblocker.a;

/**
 * A plain value holder. The constructor order is id, name, number, date.
 */
public class LogRecord {
	private String id;

	public LogRecord(String id, String name, String number, String date) {
		this.id = id;
		this.name = name;
		this.number = number;
		this.date = date;
	}

	private String name;
	private String number;
	private String date;

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getId() {
		return id;
	}
}

package com.brirotra.numberblocker.a;

/**
 * A plain value holder. The constructor order is name, date, number, type.
 */
public class LogRecord {
	private String name;

	public LogRecord(String name, String date, String number, String type) {
		this.name = name;
		this.date = date;
		this.number = number;
		this.type = type;
	}

	private String date;
	private String number;
	private String type;

	public String getType() {
		return type;
	}

	public String getDate() {
		return date;
	}

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}
}

/*
 * Checked exception the importers throw when an export's structure or values don't match what they
 * expect.
 */
package ru.lanrivo.platon.sespider.importer;

public final class WrongFormatException extends Exception {

	public WrongFormatException() {
		this("Wrong data format");
	}
	
	private WrongFormatException(String error) {
		super(error);
	}

	public WrongFormatException(Throwable cause) {
		super(cause);
	}
	
}

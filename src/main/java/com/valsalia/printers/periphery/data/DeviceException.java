package com.valsalia.printers.periphery.data;

/**
 * Unchecked exception with a message that defaults to "Printing error"; it also declares an
 * ExceptionType enum and a type field.
 */
public class DeviceException extends RuntimeException {
	private static final long serialVersionUID = 5720239031749492268L;

	public enum ExceptionType {
		ERROR, ERROR_RETRY
	}

	private ExceptionType type;

	public DeviceException() {
		this("Printing error");
	}

	public DeviceException(String message) {
		super(message);
		type = type;
	}

}

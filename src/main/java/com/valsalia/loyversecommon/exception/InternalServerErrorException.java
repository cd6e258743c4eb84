package com.valsalia.loyversecommon.exception;

/**
 * Checked exception that carries only the message given to its constructor.
 */
public class InternalServerErrorException extends Exception {
	public InternalServerErrorException(String message) {
		super(message);
	}
}

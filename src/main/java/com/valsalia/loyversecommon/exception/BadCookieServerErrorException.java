package com.valsalia.loyversecommon.exception;

/**
 * Checked exception type with no constructor, message or state of its own.
 */
public class BadCookieServerErrorException extends Exception {
}

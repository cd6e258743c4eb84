/*
 * Unchecked exception for a wrong-password reply, carrying the reply's notHavePermission flag for
 * callers to read.
 */
package com.valsalia.sale.server;

public class WrongPassException extends RuntimeException {
    private final boolean notHavePermission;

    public WrongPassException(boolean notHavePermission) {
        this.notHavePermission = notHavePermission;
    }

    public boolean getNotHavePermission() {
        return notHavePermission;
    }
}

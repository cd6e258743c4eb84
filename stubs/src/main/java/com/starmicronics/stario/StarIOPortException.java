// Stand-in for the StarIO printer SDK's StarIOPortException (the SDK is not served by any registry).
package com.starmicronics.stario;

public class StarIOPortException extends Exception {
    public StarIOPortException(String message) {
        super(message);
    }
}

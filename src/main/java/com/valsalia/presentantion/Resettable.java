/*
 * Single-method contract whose reset() takes no arguments and returns nothing.
 */
package com.valsalia.presentantion;

public interface Resettable {
    void reset();
}

/*
 * Single-method contract; perform() takes no input and returns nothing.
 */
package com.valsalia.presentantion;

public interface Refreshable {
    void perform();
}

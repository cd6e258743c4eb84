/*
 * Single-method contract whose isActive() answers with a plain boolean.
 */
package com.valsalia.presentantion;

public interface BooleanSource {
    boolean isActive();
}

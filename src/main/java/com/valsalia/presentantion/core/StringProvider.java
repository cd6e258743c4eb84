/*
 * Resolves a string resource id with optional format arguments to text.
 */
package com.valsalia.presentantion.core;

public interface StringProvider {
    String getString2(int resId, String... args);
}

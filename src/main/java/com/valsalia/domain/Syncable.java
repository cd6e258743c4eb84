/*
 * Declares a single sync() with no arguments or result.
 */
package com.valsalia.domain;

public interface Syncable {
    void sync();
}

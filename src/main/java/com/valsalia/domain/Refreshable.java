/*
 * Declares a single refresh() with no arguments or result.
 */
package com.valsalia.domain;

public interface Refreshable {
    void refresh();
}

/*
 * Declares a single dismiss operation with no arguments and no result.
 */
package com.valsalia.domain;

public interface Dismissible {
    void dismiss();
}

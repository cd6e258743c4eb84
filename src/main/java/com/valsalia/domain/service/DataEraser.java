/*
 * Exposes one erase action that takes no input and returns nothing.
 */
package com.valsalia.domain.service;

public interface DataEraser {
    void erase();
}

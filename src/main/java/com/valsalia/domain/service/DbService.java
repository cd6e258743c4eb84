/*
 * Single-method contract whose erase takes no input and returns nothing.
 */
package com.valsalia.domain.service;

public interface DbService {
    void erase();
}

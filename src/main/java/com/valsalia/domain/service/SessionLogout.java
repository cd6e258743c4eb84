/*
 * Single-method contract that ends the session through logout.
 */
package com.valsalia.domain.service;

public interface SessionLogout {
    void logout();
}

/*
 * Single no-argument logout action with no result and no checked exceptions.
 */
package com.valsalia.domain.service;

public interface LogoutHandler {
    void logout();
}

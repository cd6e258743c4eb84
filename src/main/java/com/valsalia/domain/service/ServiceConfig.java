package com.valsalia.domain.service;

/**
 * The service settings ServiceConfigHolder hands out with the Completable that waits for them. No
 * caller reads a setting from it yet, so it declares none.
 */
public interface ServiceConfig {
}

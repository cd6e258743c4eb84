/*
 * Pairs a timeout amount with the TimeUnit that gives its scale.
 */
package com.valsalia.domain.service;

import java.util.concurrent.TimeUnit;

public interface TimeoutConfig {
    TimeUnit getUnit();

    long getTimeout();
}

/*
 * Gives a fixed one-second timeout: getUnit returns TimeUnit.SECONDS and getTimeout returns 1, and
 * both are final fields.
 */
package com.valsalia.data.service;

import com.valsalia.domain.service.TimeoutConfig;

import java.util.concurrent.TimeUnit;

public final class SecondTimeoutConfig implements TimeoutConfig {
  private final TimeUnit unit = TimeUnit.SECONDS;
  private final long amount = 1;

  public SecondTimeoutConfig() {
  }

  @Override
  public TimeUnit getUnit() {
    return unit;
  }

  @Override
  public long getTimeout() {
    return amount;
  }
}

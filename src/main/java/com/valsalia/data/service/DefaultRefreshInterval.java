package com.valsalia.data.service;

import java.util.concurrent.TimeUnit;

import com.valsalia.domain.service.TimeoutConfig;

public final class DefaultRefreshInterval implements TimeoutConfig {
  private final long intervalAmount;

  private final TimeUnit intervalUnit;

  /**
   * Fixed at one second. getTimeout and getUnit must be read together to mean 1 SECONDS.
   */
  public DefaultRefreshInterval() {
    intervalAmount = 1L;
    intervalUnit = TimeUnit.SECONDS;
  }

  @Override
  public TimeUnit getUnit() {
    return intervalUnit;
  }

  @Override
  public long getTimeout() {
    return intervalAmount;
  }
}

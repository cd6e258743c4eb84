package com.valsalia.presentantion.paymentsystem.valsalia;

import dagger.internal.Factory;

/**
 * The factory is stateless, so one shared instance serves all callers. Each get() still returns a
 * new ValsaliaClock.
 */
public final class ValsaliaClockFactory implements Factory<ValsaliaClock> {
  @Override
  public ValsaliaClock get() {
    return newInstance();
  }

  public static ValsaliaClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValsaliaClock newInstance() {
    return new ValsaliaClock();
  }

  private static final class InstanceHolder {
    private static final ValsaliaClockFactory INSTANCE = new ValsaliaClockFactory();
  }
}

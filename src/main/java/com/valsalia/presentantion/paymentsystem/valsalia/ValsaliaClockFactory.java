package com.valsalia.presentantion.paymentsystem.valsalia;

import dagger.internal.Factory;

/**
 * The factory is stateless, so one shared instance serves all callers. Each get() still returns a
 * new SimulationConfigHolder.
 */
public final class ValsaliaClockFactory implements Factory<SimulationConfigHolder> {
  @Override
  public SimulationConfigHolder get() {
    return newInstance();
  }

  public static ValsaliaClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SimulationConfigHolder newInstance() {
    return new SimulationConfigHolder();
  }

  private static final class InstanceHolder {
    private static final ValsaliaClockFactory INSTANCE = new ValsaliaClockFactory();
  }
}

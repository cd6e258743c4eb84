/*
 * Supplies a DefaultClock to Dagger: get() and the static provide method both delegate to
 * TimeModule.Companion's provider and fail through Preconditions.checkNotNullFromProvides if it
 * returns null. create() hands out one shared instance, as the factory holds no state.
 */
package com.stripe.time.dagger;

import com.stripe.time.DefaultClock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory implements Factory<DefaultClock> {
  @Override
  public DefaultClock get() {
    return provideDefaultClock$kmpcore_time_wiring();
  }

  public static TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultClock provideDefaultClock$kmpcore_time_wiring() {
    return Preconditions.checkNotNullFromProvides(TimeModule.Companion.provideDefaultClock$kmpcore_time_wiring());
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is built lazily and only once.
   */
  private abstract static class InstanceHolder {
    static final TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory INSTANCE = new TimeModule_Companion_ProvideDefaultClock$kmpcore_time_wiringFactory();
  }
}

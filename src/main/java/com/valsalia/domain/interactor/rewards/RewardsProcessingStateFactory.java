/*
 * Gives Dagger RewardsProcessingState objects: create always returns one shared factory, but each
 * get builds a new state.
 */
package com.valsalia.domain.interactor.rewards;

import dagger.internal.Factory;

public final class RewardsProcessingStateFactory implements Factory<RewardsProcessingState> {
  @Override
  public RewardsProcessingState get() {
    return newInstance();
  }

  public static RewardsProcessingStateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RewardsProcessingState newInstance() {
    return new RewardsProcessingState();
  }

  /**
   * The JVM initialises this holder on the first create call, which makes the shared factory
   * lazily and only once.
   */
  private static final class InstanceHolder {
    static final RewardsProcessingStateFactory INSTANCE = new RewardsProcessingStateFactory();

    private InstanceHolder() {
    }
  }
}

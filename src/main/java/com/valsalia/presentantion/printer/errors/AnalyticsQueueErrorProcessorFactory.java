/*
 * Builds AnalyticsQueueErrorProcessor from one PermissionSource. create() keeps the provider, and
 * each get() reads it and passes the value to newInstance, which calls the constructor.
 */
package com.valsalia.presentantion.printer.errors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;

public final class AnalyticsQueueErrorProcessorFactory implements Factory<AnalyticsQueueErrorProcessor> {
  /**
   * Holds the PermissionSource provider; its value becomes the constructor's analyticsQueue
   * argument.
   */
  private final Provider<PermissionSource> analyticsQueueProvider;

  private AnalyticsQueueErrorProcessorFactory(
      Provider<PermissionSource> analyticsQueueProvider) {
    this.analyticsQueueProvider = analyticsQueueProvider;
  }

  @Override
  public AnalyticsQueueErrorProcessor get() {
    return newInstance(analyticsQueueProvider.get());
  }

  public static AnalyticsQueueErrorProcessorFactory create(
      Provider<PermissionSource> analyticsQueueProvider) {
    return new AnalyticsQueueErrorProcessorFactory(analyticsQueueProvider);
  }

  public static AnalyticsQueueErrorProcessor newInstance(PermissionSource analyticsQueue) {
    return new AnalyticsQueueErrorProcessor(analyticsQueue);
  }
}

/*
 * Builds CountryNameService from an Android Context: get() fetches the context from its provider
 * and newInstance wraps it in a new service, so each request makes a separate instance.
 */
package com.valsalia.data.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextRecordingServiceFactory implements Factory<CountryNameService> {
  private final Provider<Context> contextProvider;

  private ContextRecordingServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CountryNameService get() {
    return newInstance(contextProvider.get());
  }

  public static ContextRecordingServiceFactory create(Provider<Context> contextProvider) {
    return new ContextRecordingServiceFactory(contextProvider);
  }

  public static CountryNameService newInstance(Context context) {
    return new CountryNameService(context);
  }
}

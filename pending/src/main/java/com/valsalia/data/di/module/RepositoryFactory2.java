/*
 * Offers only a static method that gets a Refreshable from DataProviders.provideCredentials with a
 * PreferencesCleaner. Being abstract and without a get(), the class cannot be instantiated
 * directly.
 */
package com.valsalia.data.di.module;

import app.prefs.PreferencesCleaner;

import com.valsalia.domain.Refreshable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RepositoryFactory2 implements Factory<Refreshable> {
  public static Refreshable provideBillRepository(DataProviders instance,
      PreferencesCleaner preferencesCleaner) {
    return Preconditions.checkNotNullFromProvides(instance.provideCredentials(preferencesCleaner));
  }
}

/*
 * Builds a Database from a persistence.Datasource: each get() reads the current Datasource from
 * its provider and constructs a new Database with it, and create() is the only way in because the
 * constructor is private.
 */
package com.valsalia.data.service.db;

import dagger.internal.Factory;
import dagger.internal.Provider;

import persistence.Datasource;

public final class PreferenceBackedServiceFactory implements Factory<Database> {
  private final Provider<Datasource> settingsProvider;

  private PreferenceBackedServiceFactory(Provider<Datasource> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Database get() {
    return newInstance(settingsProvider.get());
  }

  public static PreferenceBackedServiceFactory create(Provider<Datasource> settingsProvider) {
    return new PreferenceBackedServiceFactory(settingsProvider);
  }

  public static Database newInstance(Datasource settings) {
    return new Database(settings);
  }
}

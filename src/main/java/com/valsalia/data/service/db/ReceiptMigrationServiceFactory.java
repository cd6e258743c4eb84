/*
 * Builds ReceiptMigrationService from Android SharedPreferences, a database.Datasource and a
 * ReceiptMigration. create() stores the three providers. Each get() resolves them in that order
 * and passes them to newInstance, which calls the constructor, so every request returns a new
 * service.
 */
package com.valsalia.data.service.db;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import database.Datasource;

public final class ReceiptMigrationServiceFactory
    implements Factory<ReceiptMigrationService> {
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * This is database.Datasource, a different type from the persistence.Datasource that
   * PreferenceBackedServiceFactory takes, so the two providers aren't interchangeable.
   */
  private final Provider<Datasource> settingsProvider;

  private final Provider<ReceiptMigration> migrationProvider;

  private ReceiptMigrationServiceFactory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Datasource> settingsProvider,
      Provider<ReceiptMigration> migrationProvider) {
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
    this.migrationProvider = migrationProvider;
  }

  @Override
  public ReceiptMigrationService get() {
    return newInstance(preferencesProvider.get(), settingsProvider.get(), migrationProvider.get());
  }

  public static ReceiptMigrationServiceFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Datasource> settingsProvider,
      Provider<ReceiptMigration> migrationProvider) {
    return new ReceiptMigrationServiceFactory(preferencesProvider, settingsProvider, migrationProvider);
  }

  public static ReceiptMigrationService newInstance(SharedPreferences preferences,
      Datasource settings, ReceiptMigration migration) {
    return new ReceiptMigrationService(preferences, settings, migration);
  }
}

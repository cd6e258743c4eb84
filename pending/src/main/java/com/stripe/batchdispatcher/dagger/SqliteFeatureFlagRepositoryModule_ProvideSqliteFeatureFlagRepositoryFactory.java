/*
 * Builds a SqliteFeatureFlagRepository for Dagger by calling provideSqliteFeatureFlagRepository on
 * a module object supplied at construction. The repository factory is resolved before that call.
 * The ReaderFeatureFlags provider is handed over unresolved, so flags are obtained only when the
 * module asks for them. Nothing is cached here, so each get() calls the module again.
 */
package com.stripe.batchdispatcher.dagger;

import com.stripe.batchdispatcher.SqliteFeatureFlagRepository;
import com.stripe.batchdispatcher.SqliteFeatureFlagRepositoryFactory;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SqliteFeatureFlagRepositoryModule_ProvideSqliteFeatureFlagRepositoryFactory implements Factory<SqliteFeatureFlagRepository> {
  /**
   * The module's provide method is an instance method, so this object is required.
   */
  private final SqliteFeatureFlagRepositoryModule module;

  private final Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider;

  private final Provider<ReaderFeatureFlags> readerFeatureFlagsProvider;

  public SqliteFeatureFlagRepositoryModule_ProvideSqliteFeatureFlagRepositoryFactory(
      SqliteFeatureFlagRepositoryModule module,
      Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider,
      Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.readerFeatureFlagsProvider = readerFeatureFlagsProvider;
  }

  @Override
  public SqliteFeatureFlagRepository get() {
    // factoryProvider.get() runs on every call, before the module method runs.
    return provideSqliteFeatureFlagRepository(module, factoryProvider.get(), readerFeatureFlagsProvider);
  }

  public static SqliteFeatureFlagRepositoryModule_ProvideSqliteFeatureFlagRepositoryFactory create(
      SqliteFeatureFlagRepositoryModule module,
      Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider,
      Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    return new SqliteFeatureFlagRepositoryModule_ProvideSqliteFeatureFlagRepositoryFactory(module, factoryProvider, readerFeatureFlagsProvider);
  }

  /**
   * Takes a javax.inject.Provider, so the field's dagger.internal.Provider is passed through as
   * one.
   */
  public static SqliteFeatureFlagRepository provideSqliteFeatureFlagRepository(
      SqliteFeatureFlagRepositoryModule instance,
      SqliteFeatureFlagRepositoryFactory factory,
      javax.inject.Provider<ReaderFeatureFlags> readerFeatureFlags) {
    // A null result from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSqliteFeatureFlagRepository(factory, readerFeatureFlags));
  }
}

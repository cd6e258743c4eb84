/*
 * Hands Dagger the SqliteFeatureFlagRepositoryFactory bound by the NoOp module; get() and the
 * static provide method both end in NoOp.INSTANCE, and create() shares one factory object.
 */
package com.stripe.batchdispatcher.dagger;

import com.stripe.batchdispatcher.SqliteFeatureFlagRepositoryFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactoryFactory implements Factory<SqliteFeatureFlagRepositoryFactory> {
  @Override
  public SqliteFeatureFlagRepositoryFactory get() {
    return provideSqliteFeatureFlagRepositoryFactory();
  }

  public static SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactoryFactory create(
      ) {
    // Returns the same object every call; the JVM builds InstanceHolder.INSTANCE once, when the
    // holder class is first used.
    return InstanceHolder.INSTANCE;
  }

  public static SqliteFeatureFlagRepositoryFactory provideSqliteFeatureFlagRepositoryFactory() {
    // A null from the NoOp module throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(SqliteFeatureFlagRepositoryModule.NoOp.INSTANCE.provideSqliteFeatureFlagRepositoryFactory());
  }

  private abstract static class InstanceHolder {
    static final SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactoryFactory INSTANCE = new SqliteFeatureFlagRepositoryModule_NoOp_ProvideSqliteFeatureFlagRepositoryFactoryFactory();
  }
}

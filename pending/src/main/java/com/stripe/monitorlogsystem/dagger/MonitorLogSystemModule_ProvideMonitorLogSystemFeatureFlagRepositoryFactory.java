/*
 * Dagger factory for MonitorLogSystemFeatureFlagRepository that keeps a ReaderFeatureFlags
 * provider and, on each get, passes that provider itself rather than a resolved value to the
 * module. A null result fails in checkNotNullFromProvides. Each create call returns a new factory.
 * get calls the module every time, so the Singleton scope metadata is not applied by this class.
 */
package com.stripe.monitorlogsystem.dagger;

import com.stripe.monitorlogsystem.MonitorLogSystemFeatureFlagRepository;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MonitorLogSystemModule_ProvideMonitorLogSystemFeatureFlagRepositoryFactory implements Factory<MonitorLogSystemFeatureFlagRepository> {
  private final Provider<ReaderFeatureFlags> readerFeatureFlagsProvider;

  public MonitorLogSystemModule_ProvideMonitorLogSystemFeatureFlagRepositoryFactory(
      Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    this.readerFeatureFlagsProvider = readerFeatureFlagsProvider;
  }

  @Override
  public MonitorLogSystemFeatureFlagRepository get() {
    return provideMonitorLogSystemFeatureFlagRepository(readerFeatureFlagsProvider);
  }

  public static MonitorLogSystemModule_ProvideMonitorLogSystemFeatureFlagRepositoryFactory create(
      Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    return new MonitorLogSystemModule_ProvideMonitorLogSystemFeatureFlagRepositoryFactory(readerFeatureFlagsProvider);
  }

  /**
   * Takes the javax.inject Provider type; get passes its dagger.internal.Provider field here.
   */
  public static MonitorLogSystemFeatureFlagRepository provideMonitorLogSystemFeatureFlagRepository(
      javax.inject.Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    return Preconditions.checkNotNullFromProvides(MonitorLogSystemModule.INSTANCE.provideMonitorLogSystemFeatureFlagRepository(readerFeatureFlagsProvider));
  }
}

/*
 * Dagger factory that constructs InitFeatureCase from a FeatureRemote and a Kotlin
 * CoroutineDispatcher. create() captures both providers. get() resolves the remote first, then the
 * dispatcher, and builds a new case on each call.
 */
package com.valsalia.domain.interactor.login.onboarding;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.FeatureRemote;

public final class InitFeatureCaseFactory implements Factory<InitFeatureCase> {
  private final Provider<FeatureRemote> featureProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private InitFeatureCaseFactory(Provider<FeatureRemote> featureProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.featureProvider = featureProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InitFeatureCase get() {
    return newInstance(featureProvider.get(), dispatcherProvider.get());
  }

  public static InitFeatureCaseFactory create(Provider<FeatureRemote> featureProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new InitFeatureCaseFactory(featureProvider, dispatcherProvider);
  }

  /**
   * Builds the case straight from the two values, without providers; the remote comes before the
   * dispatcher.
   */
  public static InitFeatureCase newInstance(FeatureRemote feature,
      CoroutineDispatcher dispatcher) {
    return new InitFeatureCase(feature, dispatcher);
  }
}

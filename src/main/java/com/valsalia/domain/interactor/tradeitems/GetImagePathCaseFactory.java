/*
 * Builds GetImagePathCase objects for Dagger from a SchedulerPair and a CoroutineDispatcher.
 * create stores the two providers. get resolves both and passes them through newInstance to the
 * use case constructor.
 */
package com.valsalia.domain.interactor.tradeitems;

import com.valsalia.domain.service.SchedulerPair;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetImagePathCaseFactory implements Factory<GetImagePathCase> {
  /**
   * Typed as SchedulerPair; its value becomes the imageService argument of GetImagePathCase.
   */
  private final Provider<SchedulerPair> imageServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GetImagePathCaseFactory(Provider<SchedulerPair> imageServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.imageServiceProvider = imageServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static GetImagePathCaseFactory create(
      Provider<SchedulerPair> imageServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetImagePathCaseFactory(imageServiceProvider, dispatcherProvider);
  }

  public static GetImagePathCase newInstance(SchedulerPair imageService,
      CoroutineDispatcher dispatcher) {
    return new GetImagePathCase(imageService, dispatcher);
  }

  /**
   * Resolves both providers on each call and returns a fresh use case.
   */
  @Override
  public GetImagePathCase get() {
    return newInstance(imageServiceProvider.get(), dispatcherProvider.get());
  }
}

/*
 * Builds a new ClearUseShiftCase on each get(), taking the UseShiftHolder, TaskExecutor and
 * PermissionSource from the providers captured by create().
 */
package com.valsalia.domain.interactor.main;

import com.valsalia.domain.repository.UseShiftHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Produces ClearUseShiftCase. Its only domain dependency is the UseShiftHolder; the other
 * two are threading inputs.
 */
public final class ShiftHolderCaseFactory implements Factory<ClearUseShiftCase> {
  /**
   * Provides the holder that becomes the case's first argument. The case receives whatever
   * instance this provider returns, so whether the holder is shared is decided by the provider.
   */
  private final Provider<UseShiftHolder> holderProvider;

  private final Provider<TaskExecutor> firstProvider;

  private final Provider<PermissionSource> secondProvider;

  private ShiftHolderCaseFactory(Provider<UseShiftHolder> holderProvider,
      Provider<TaskExecutor> firstProvider, Provider<PermissionSource> secondProvider) {
    this.holderProvider = holderProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public ClearUseShiftCase get() {
    // Resolves the holder, then the executor, then the permission source; a failing provider ends
    // the call before the case is built.
    return newInstance(holderProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static ShiftHolderCaseFactory create(Provider<UseShiftHolder> holderProvider,
      Provider<TaskExecutor> firstProvider, Provider<PermissionSource> secondProvider) {
    return new ShiftHolderCaseFactory(holderProvider, firstProvider, secondProvider);
  }

  /**
   * Builds the case without providers, for callers that already have all three values.
   */
  public static ClearUseShiftCase newInstance(UseShiftHolder holder, TaskExecutor first,
      PermissionSource second) {
    return new ClearUseShiftCase(holder, first, second);
  }
}

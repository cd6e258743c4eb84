/*
 * Holds a ValsaliaPaymentRemote provider and a dispatcher provider. Each get resolves both and
 * builds a new PairValsaliaTerminalCase through newInstance.
 */
package com.valsalia.domain.interactor.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.valsalia.ValsaliaPaymentRemote;

/**
 * Provides PairValsaliaTerminalCase over the ValsaliaPaymentRemote, not the Bluetooth interactor
 * used by PairValsaliaBluetoothTerminalCaseFactory.
 */
public final class PairValsaliaTerminalCaseFactory implements Factory<PairValsaliaTerminalCase> {
  /**
   * Yields the ValsaliaPaymentRemote, the first constructor argument.
   */
  private final Provider<ValsaliaPaymentRemote> valsaliaPaymentRemoteProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private PairValsaliaTerminalCaseFactory(
      Provider<ValsaliaPaymentRemote> valsaliaPaymentRemoteProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.valsaliaPaymentRemoteProvider = valsaliaPaymentRemoteProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PairValsaliaTerminalCase get() {
    // The remote is obtained before the dispatcher, and no case is kept between calls.
    return newInstance(valsaliaPaymentRemoteProvider.get(), dispatcherProvider.get());
  }

  public static PairValsaliaTerminalCaseFactory create(
      Provider<ValsaliaPaymentRemote> valsaliaPaymentRemoteProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PairValsaliaTerminalCaseFactory(valsaliaPaymentRemoteProvider, dispatcherProvider);
  }

  /**
   * Direct construction path, with the order fixed to remote then dispatcher.
   */
  public static PairValsaliaTerminalCase newInstance(ValsaliaPaymentRemote valsaliaPaymentRemote,
      CoroutineDispatcher dispatcher) {
    return new PairValsaliaTerminalCase(valsaliaPaymentRemote, dispatcher);
  }
}

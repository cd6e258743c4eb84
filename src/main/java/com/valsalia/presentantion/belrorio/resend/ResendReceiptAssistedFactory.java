/*
 * Exposes the top-level ResendReceiptViewModelFactory through the view model's nested factory
 * interface and wraps the adapter as a Dagger provider.
 */
package com.valsalia.presentantion.belrorio.resend;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts the concrete factory to ResendReceiptViewModel.ResendReceiptViewModelFactory so callers pass only the receipt
 * id.
 */
public final class ResendReceiptAssistedFactory implements ResendReceiptViewModel.ResendReceiptViewModelFactory {
  private final ResendReceiptViewModelFactory factory;

  ResendReceiptAssistedFactory(ResendReceiptViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<ResendReceiptViewModel.ResendReceiptViewModelFactory> create(
      ResendReceiptViewModelFactory factory) {
    // InstanceFactory returns this same adapter on every get(), so every injection shares one
    // instance.
    return InstanceFactory.create(new ResendReceiptAssistedFactory(factory));
  }

  @Override
  public ResendReceiptViewModel create(long receiptId) {
    // Providers are read inside createViewModel at this call, not when the adapter is built.
    return factory.createViewModel(receiptId);
  }
}

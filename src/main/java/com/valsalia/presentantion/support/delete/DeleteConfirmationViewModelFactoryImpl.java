/*
 * Implements DeleteConfirmationViewModel.ViewModelFactory by passing createViewModel unchanged to
 * DeleteConfirmationViewModelFactory. The static create wraps a single adapter in an
 * InstanceFactory, so the returned Provider hands back that same adapter on every get. Each
 * createViewModel call still builds a new view model.
 */
package com.valsalia.presentantion.support.delete;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import supportflow.DeleteAccountScreen;

public final class DeleteConfirmationViewModelFactoryImpl implements DeleteConfirmationViewModel.ViewModelFactory {
  private final DeleteConfirmationViewModelFactory factory;

  DeleteConfirmationViewModelFactoryImpl(DeleteConfirmationViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<DeleteConfirmationViewModel.ViewModelFactory> create(
      DeleteConfirmationViewModelFactory factory) {
    return InstanceFactory.create(new DeleteConfirmationViewModelFactoryImpl(factory));
  }

  @Override
  public DeleteConfirmationViewModel createViewModel(
      DeleteAccountScreen.Details requestConfirmationState) {
    return factory.createViewModel(requestConfirmationState);
  }
}

/*
 * Adapts DeleteReasonRequiredViewModelFactory to DeleteReasonRequiredViewModel.Factory by mapping
 * the interface's create onto createViewModel.
 */
package com.valsalia.presentantion.support.delete;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import supportflow.DeleteAccountScreen;

/**
 * Forwards the state unchanged to the assisted factory behind the view model's Factory interface.
 */
public final class DeleteReasonRequiredViewModelFactoryImpl implements DeleteReasonRequiredViewModel.Factory {
  private final DeleteReasonRequiredViewModelFactory factory;

  DeleteReasonRequiredViewModelFactoryImpl(DeleteReasonRequiredViewModelFactory factory) {
    this.factory = factory;
  }

  /**
   * InstanceFactory holds the one adapter built here, so every get on the returned Provider yields
   * that same object, while each create still produces a new view model.
   */
  public static Provider<DeleteReasonRequiredViewModel.Factory> create(
      DeleteReasonRequiredViewModelFactory factory) {
    return InstanceFactory.create(new DeleteReasonRequiredViewModelFactoryImpl(factory));
  }

  @Override
  public DeleteReasonRequiredViewModel create(DeleteAccountScreen remindRequestState) {
    return factory.createViewModel(remindRequestState);
  }
}

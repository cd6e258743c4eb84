/*
 * Implements EditValsaliaTerminalViewModel.ViewModelFactory by forwarding the terminal and state
 * holder to EditValsaliaTerminalViewModelCreator.createViewModel. The static create wraps one
 * instance in an InstanceFactory, so every get on that Provider returns the same factory object.
 */
package com.valsalia.presentantion.settings.loyversepayment;

import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EditValsaliaTerminalViewModelFactoryImpl implements EditValsaliaTerminalViewModel.ViewModelFactory {
  private final EditValsaliaTerminalViewModelCreator creator;

  /**
   * Package-private; outside code gets instances through the static create.
   */
  EditValsaliaTerminalViewModelFactoryImpl(EditValsaliaTerminalViewModelCreator creator) {
    this.creator = creator;
  }

  @Override
  public EditValsaliaTerminalViewModel create(ValsaliaTerminalUi terminal,
      StateBox stateHolder) {
    return creator.createViewModel(terminal, stateHolder);
  }

  public static Provider<EditValsaliaTerminalViewModelFactoryImpl> create(
      EditValsaliaTerminalViewModelCreator creator) {
    return InstanceFactory.create(new EditValsaliaTerminalViewModelFactoryImpl(creator));
  }
}

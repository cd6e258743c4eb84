/*
 * Declares the one method that builds a RegistrationBusinessInfoViewModel around a StateBox chosen
 * by the caller.
 */
package com.valsalia.presentantion.login.registration.businessinfo;

import com.valsalia.presentantion.core.state.holder.StateBox;

public interface RegistrationBusinessInfoViewModelCreator {
  RegistrationBusinessInfoViewModel createViewModel(StateBox stateBox);
}

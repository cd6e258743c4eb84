/*
 * Declares how callers get a RegistrationBusinessInfoViewModel by passing only a StateBox.
 */
package com.valsalia.presentantion.login.registration.businessinfo;

import com.valsalia.presentantion.core.state.holder.StateBox;

public interface RegistrationBusinessInfoViewModelAssistedFactory {
  RegistrationBusinessInfoViewModel createViewModel(StateBox ss);
}

/*
 * Assigns the assisted factory straight to EditCustomTabFragment's field, which must therefore be
 * visible from this package.
 */
package com.valsalia.presentantion.sale.sales.editcustomtab;

import dagger.MembersInjector;

public abstract class EditCustomTabFragmentInjector implements MembersInjector<EditCustomTabFragment> {
  public static void injectAssistedFactory(EditCustomTabFragment editCustomTabFragment,
      EditCustomTabViewModel.ViewModelFactory assistedFactory) {
    editCustomTabFragment.factory = assistedFactory;
  }
}

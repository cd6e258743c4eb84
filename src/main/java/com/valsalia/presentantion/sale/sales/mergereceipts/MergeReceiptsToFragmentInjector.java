/*
 * Stores the assisted factory in MergeReceiptsToFragment's factory field by direct assignment, so
 * that field must stay accessible from this package.
 */
package com.valsalia.presentantion.sale.sales.mergereceipts;

import dagger.MembersInjector;

public abstract class MergeReceiptsToFragmentInjector implements MembersInjector<MergeReceiptsToFragment> {
  public static void injectAssistedFactory(MergeReceiptsToFragment mergeReceiptsToFragment,
      MergeReceiptsToAssistedFactory assistedFactory) {
    mergeReceiptsToFragment.factory = assistedFactory;
  }
}

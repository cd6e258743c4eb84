/*
 * Fills MoveReceiptsToFragment's assisted factory and its FormatterParser by direct field
 * assignment. The parser goes into a field named formatterParser, so renaming that field means
 * changing this method too.
 */
package com.valsalia.presentantion.sale.sales.movereceipts;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class MoveReceiptsToFragmentInjector implements MembersInjector<MoveReceiptsToFragment> {
  public static void injectAssistedFactory(MoveReceiptsToFragment moveReceiptsToFragment,
      MoveReceiptsToAssistedFactory assistedFactory) {
    moveReceiptsToFragment.factory = assistedFactory;
  }

  public static void injectService(MoveReceiptsToFragment moveReceiptsToFragment,
      FormatterParser service) {
    moveReceiptsToFragment.formatterParser = service;
  }
}

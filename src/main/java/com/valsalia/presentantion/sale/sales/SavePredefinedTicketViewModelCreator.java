/*
 * Builds SavePredefinedTicketViewModel objects from a runtime SaleDestination.TabSettings plus
 * five dependencies from the graph. Each dependency is held as a Provider; get(params) resolves
 * them all and passes them, with params first, to newInstance, which calls the constructor.
 * SavePredefinedTicketViewModelFactoryImpl forwards create(params) here, so only the TabSettings
 * comes from the caller.
 */
package com.valsalia.presentantion.sale.sales;

import com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCase;
import com.valsalia.domain.interactor.splitreceipts.EditReceiptCase;
import com.valsalia.domain.interactor.splitreceipts.EditSplitReceiptCase;
import com.valsalia.presentantion.sale.flow.SaleDestination;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Provider;

import predefinedtickets.ObservePredefinedTicketsByQueryCase;

public final class SavePredefinedTicketViewModelCreator {
  private final Provider<SaveCurrentReceiptAsOpenCase> saveReceiptAsOpenProvider;

  private final Provider<EditSplitReceiptCase> editSplitReceiptProvider;

  private final Provider<EditReceiptCase> editReceiptProvider;

  /**
   * Holds the ObservePredefinedTicketsByQueryCase, which the constructor receives in its
   * receiptEditor slot.
   */
  private final Provider<ObservePredefinedTicketsByQueryCase> receiptEditorProvider;

  /**
   * Holds the SaleRouter passed to the constructor as its navigator.
   */
  private final Provider<SaleRouter> navigatorProvider;

  /**
   * Private so instances come only through create; nothing is resolved until get runs.
   */
  private SavePredefinedTicketViewModelCreator(
      Provider<SaveCurrentReceiptAsOpenCase> saveReceiptAsOpenProvider,
      Provider<EditSplitReceiptCase> editSplitReceiptProvider,
      Provider<EditReceiptCase> editReceiptProvider,
      Provider<ObservePredefinedTicketsByQueryCase> receiptEditorProvider,
      Provider<SaleRouter> navigatorProvider) {
    this.saveReceiptAsOpenProvider = saveReceiptAsOpenProvider;
    this.editSplitReceiptProvider = editSplitReceiptProvider;
    this.editReceiptProvider = editReceiptProvider;
    this.receiptEditorProvider = receiptEditorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static SavePredefinedTicketViewModelCreator create(
      Provider<SaveCurrentReceiptAsOpenCase> saveReceiptAsOpenProvider,
      Provider<EditSplitReceiptCase> editSplitReceiptProvider,
      Provider<EditReceiptCase> editReceiptProvider,
      Provider<ObservePredefinedTicketsByQueryCase> receiptEditorProvider,
      Provider<SaleRouter> navigatorProvider) {
    return new SavePredefinedTicketViewModelCreator(saveReceiptAsOpenProvider, editSplitReceiptProvider, editReceiptProvider, receiptEditorProvider, navigatorProvider);
  }

  /**
   * The order matches the constructor: params, the three receipt cases, the ticket query case,
   * then the router.
   */
  public static SavePredefinedTicketViewModel newInstance(SaleDestination.TabSettings params,
      SaveCurrentReceiptAsOpenCase saveReceiptAsOpen, EditSplitReceiptCase editSplitReceipt,
      EditReceiptCase editReceipt, ObservePredefinedTicketsByQueryCase receiptEditor,
      SaleRouter navigator) {
    return new SavePredefinedTicketViewModel(params, saveReceiptAsOpen, editSplitReceipt, editReceipt, receiptEditor, navigator);
  }

  /**
   * Each call resolves all five Providers anew, left to right, so whether view models share a
   * dependency rests on each Provider's binding; params is passed through unchecked.
   */
  public SavePredefinedTicketViewModel get(SaleDestination.TabSettings params) {
    return newInstance(params, saveReceiptAsOpenProvider.get(), editSplitReceiptProvider.get(), editReceiptProvider.get(), receiptEditorProvider.get(), navigatorProvider.get());
  }
}

package com.valsalia.presentantion.sale.sales;

import com.valsalia.domain.interactor.openreceipts.EditOpenReceiptCase;
import com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCase;
import com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCase;
import com.valsalia.domain.interactor.splitreceipts.EditReceiptCase;
import com.valsalia.domain.interactor.splitreceipts.EditSplitReceiptCase;
import com.valsalia.domain.interactor.splitreceipts.GetSplitReceiptByIdCase;
import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.core.StringProvider;
import com.valsalia.presentantion.sale.flow.SaleDestination;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Provider;

/**
 * Combines the processing-receipt step with nine dependencies from the graph. Providers are kept
 * unresolved, so constructing the creator does not build any use case.
 */
public final class SaveReceiptViewModelCreator {
  private final Provider<SaveCurrentReceiptAsOpenCase> saveCurrentReceiptAsOpenCaseProvider;

  private final Provider<EditSplitReceiptCase> editSplitReceiptCaseProvider;

  private final Provider<EditOpenReceiptCase> editOpenReceiptCaseProvider;

  private final Provider<EditReceiptCase> editReceiptCaseProvider;

  private final Provider<GetProcessingReceiptStateCase> getProcessingReceiptStateCaseProvider;

  private final Provider<GetSplitReceiptByIdCase> getSplitReceiptByIdCaseProvider;

  private final Provider<StringProvider> stringResourcesProvider;

  private final Provider<FormatterParser> formatterProvider;

  private final Provider<SaleRouter> routerProvider;

  private SaveReceiptViewModelCreator(Provider<SaveCurrentReceiptAsOpenCase> saveCurrentReceiptAsOpenCaseProvider,
      Provider<EditSplitReceiptCase> editSplitReceiptCaseProvider,
      Provider<EditOpenReceiptCase> editOpenReceiptCaseProvider,
      Provider<EditReceiptCase> editReceiptCaseProvider,
      Provider<GetProcessingReceiptStateCase> getProcessingReceiptStateCaseProvider,
      Provider<GetSplitReceiptByIdCase> getSplitReceiptByIdCaseProvider,
      Provider<StringProvider> stringResourcesProvider,
      Provider<FormatterParser> formatterProvider,
      Provider<SaleRouter> routerProvider) {
    this.saveCurrentReceiptAsOpenCaseProvider = saveCurrentReceiptAsOpenCaseProvider;
    this.editSplitReceiptCaseProvider = editSplitReceiptCaseProvider;
    this.editOpenReceiptCaseProvider = editOpenReceiptCaseProvider;
    this.editReceiptCaseProvider = editReceiptCaseProvider;
    this.getProcessingReceiptStateCaseProvider = getProcessingReceiptStateCaseProvider;
    this.getSplitReceiptByIdCaseProvider = getSplitReceiptByIdCaseProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.formatterProvider = formatterProvider;
    this.routerProvider = routerProvider;
  }

  public static SaveReceiptViewModelCreator create(Provider<SaveCurrentReceiptAsOpenCase> saveCurrentReceiptAsOpenCaseProvider,
      Provider<EditSplitReceiptCase> editSplitReceiptCaseProvider,
      Provider<EditOpenReceiptCase> editOpenReceiptCaseProvider,
      Provider<EditReceiptCase> editReceiptCaseProvider,
      Provider<GetProcessingReceiptStateCase> getProcessingReceiptStateCaseProvider,
      Provider<GetSplitReceiptByIdCase> getSplitReceiptByIdCaseProvider,
      Provider<StringProvider> stringResourcesProvider,
      Provider<FormatterParser> formatterProvider,
      Provider<SaleRouter> routerProvider) {
    return new SaveReceiptViewModelCreator(saveCurrentReceiptAsOpenCaseProvider, editSplitReceiptCaseProvider, editOpenReceiptCaseProvider, editReceiptCaseProvider, getProcessingReceiptStateCaseProvider, getSplitReceiptByIdCaseProvider, stringResourcesProvider, formatterProvider, routerProvider);
  }

  public static SaveReceiptViewModel newInstance(SaleDestination.TabOptions params,
      SaveCurrentReceiptAsOpenCase saveCurrentReceiptAsOpenCase,
      EditSplitReceiptCase editSplitReceiptCase,
      EditOpenReceiptCase editOpenReceiptCase,
      EditReceiptCase editReceiptCase,
      GetProcessingReceiptStateCase getProcessingReceiptStateCase,
      GetSplitReceiptByIdCase getSplitReceiptByIdCase,
      StringProvider stringResources,
      FormatterParser formatter,
      SaleRouter router) {
    return new SaveReceiptViewModel(params, saveCurrentReceiptAsOpenCase, editSplitReceiptCase, editOpenReceiptCase, editReceiptCase, getProcessingReceiptStateCase, getSplitReceiptByIdCase, stringResources, formatter, router);
  }

  public SaveReceiptViewModel get(SaleDestination.TabOptions params) {
    return newInstance(params, saveCurrentReceiptAsOpenCaseProvider.get(), editSplitReceiptCaseProvider.get(), editOpenReceiptCaseProvider.get(), editReceiptCaseProvider.get(), getProcessingReceiptStateCaseProvider.get(), getSplitReceiptByIdCaseProvider.get(), stringResourcesProvider.get(), formatterProvider.get(), routerProvider.get());
  }
}

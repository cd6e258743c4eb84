/*
 * Builds CustomerReceiptDetailViewModel instances by taking one ValueHolder per call and pulling a
 * receipt-change observer, a refund use case, a permission service, two print-enqueue use cases, a
 * reprint use case, a SaleRouter and a CustomerDorviVo from Dagger providers. The static create
 * method stores the providers, createViewModel resolves them each time a view model is made, and
 * newInstance does the construction itself for callers holding concrete values.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.interactor.customer.ObserveCustomerReceiptChangesCase;
import com.valsalia.domain.interactor.belrorio.EnqueueArchiveJapaneseReceiptPrintingCase;
import com.valsalia.domain.interactor.belrorio.EnqueueHistoryReceiptPrintingCase;
import com.valsalia.domain.interactor.belrorio.ReprintArchiveReceiptCase;
import com.valsalia.domain.interactor.belrorio.TryToStartRefundCase;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Provider;

import app.events.ValueHolder;

/**
 * Holds eight providers. The ValueHolder is the only value passed per call,
 * and it goes first in the constructor.
 */
public final class CustomerReceiptDetailViewModelFactory {
  /**
   * Providers are stored unresolved; nothing is fetched until createViewModel runs, so building
   * the factory creates none of the use cases.
   */
  private final Provider<ObserveCustomerReceiptChangesCase> observeChangesCase;

  private final Provider<TryToStartRefundCase> tryToStartRefundCase;

  private final Provider<PermissionService> permissionService;

  private final Provider<EnqueueHistoryReceiptPrintingCase> enqueueHistoryPrintingCase;

  private final Provider<EnqueueArchiveJapaneseReceiptPrintingCase> enqueueArchivePrintingCase;

  private final Provider<ReprintArchiveReceiptCase> reprintArchiveCase;

  private final Provider<SaleRouter> saleRouter;

  private final Provider<CustomerDorviVo> containerPresenter;

  private CustomerReceiptDetailViewModelFactory(
      Provider<ObserveCustomerReceiptChangesCase> observeChangesCase,
      Provider<TryToStartRefundCase> tryToStartRefundCase,
      Provider<PermissionService> permissionService,
      Provider<EnqueueHistoryReceiptPrintingCase> enqueueHistoryPrintingCase,
      Provider<EnqueueArchiveJapaneseReceiptPrintingCase> enqueueArchivePrintingCase,
      Provider<ReprintArchiveReceiptCase> reprintArchiveCase, Provider<SaleRouter> saleRouter,
      Provider<CustomerDorviVo> containerPresenter) {
    this.observeChangesCase = observeChangesCase;
    this.tryToStartRefundCase = tryToStartRefundCase;
    this.permissionService = permissionService;
    this.enqueueHistoryPrintingCase = enqueueHistoryPrintingCase;
    this.enqueueArchivePrintingCase = enqueueArchivePrintingCase;
    this.reprintArchiveCase = reprintArchiveCase;
    this.saleRouter = saleRouter;
    this.containerPresenter = containerPresenter;
  }

  /**
   * Component entry point; the constructor is private, so every factory is built here with the
   * providers in the declared order.
   */
  public static CustomerReceiptDetailViewModelFactory create(
      Provider<ObserveCustomerReceiptChangesCase> observeChangesCase,
      Provider<TryToStartRefundCase> tryToStartRefundCase,
      Provider<PermissionService> permissionService,
      Provider<EnqueueHistoryReceiptPrintingCase> enqueueHistoryPrintingCase,
      Provider<EnqueueArchiveJapaneseReceiptPrintingCase> enqueueArchivePrintingCase,
      Provider<ReprintArchiveReceiptCase> reprintArchiveCase, Provider<SaleRouter> saleRouter,
      Provider<CustomerDorviVo> containerPresenter) {
    return new CustomerReceiptDetailViewModelFactory(observeChangesCase, tryToStartRefundCase, permissionService, enqueueHistoryPrintingCase, enqueueArchivePrintingCase, reprintArchiveCase, saleRouter, containerPresenter);
  }

  /**
   * Argument order must match the view model's constructor; the ValueHolder parameter is named
   * filterDependency here and loaderFactory in createViewModel.
   */
  public static CustomerReceiptDetailViewModel newInstance(
      ValueHolder filterDependency, ObserveCustomerReceiptChangesCase observeCase,
      TryToStartRefundCase refundCase, PermissionService service,
      EnqueueHistoryReceiptPrintingCase historyPrintingCase,
      EnqueueArchiveJapaneseReceiptPrintingCase archivePrintingCase,
      ReprintArchiveReceiptCase reprintCase, SaleRouter router,
      CustomerDorviVo presenter) {
    return new CustomerReceiptDetailViewModel(filterDependency, observeCase, refundCase, service, historyPrintingCase, archivePrintingCase, reprintCase, router, presenter);
  }

  public CustomerReceiptDetailViewModel createViewModel(
      ValueHolder loaderFactory) {
    // Arguments are evaluated left to right, so observeChangesCase.get() is called first and
    // containerPresenter.get() last; each provider's get() runs exactly once per view model
    // created.
    return newInstance(loaderFactory, observeChangesCase.get(), tryToStartRefundCase.get(), permissionService.get(), enqueueHistoryPrintingCase.get(), enqueueArchivePrintingCase.get(), reprintArchiveCase.get(), saleRouter.get(), containerPresenter.get());
  }
}

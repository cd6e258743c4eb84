/*
 * Static setters that the Dagger injector calls to place a view model factory and a
 * FormatterParser into fields of an OpenReceiptsFragment, each by assigning the field directly.
 */
package com.valsalia.presentantion.sale.sales.openreceipts;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class OpenReceiptsFragment_MembersInjector implements MembersInjector<OpenReceiptsFragment> {
  public static void injectViewModelFactory(OpenReceiptsFragment instance,
      OpenReceiptsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectService(OpenReceiptsFragment instance, FormatterParser service) {
    instance.service = service;
  }
}

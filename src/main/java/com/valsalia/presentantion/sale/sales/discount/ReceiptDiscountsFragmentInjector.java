package com.valsalia.presentantion.sale.sales.discount;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class ReceiptDiscountsFragmentInjector implements MembersInjector<ReceiptDiscountsFragment> {
  /**
   * Writes straight into the fragment's parser field, so that field has to stay
   * accessible from this package.
   */
  public static void injectService(ReceiptDiscountsFragment receiptDiscountsFragment,
      FormatterParser service) {
    receiptDiscountsFragment.parser = service;
  }
}

/*
 * Writes four dependencies straight into fields of a ReceiptsArchiveDetailsFragment through static
 * setters, one per field. The fragment's fields must stay visible to this package for these
 * assignments to compile.
 */
package com.valsalia.presentantion.belrorio.details;

import app.tax.TaxComparator;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.domain.service.LocalizedStringsFactory;

import dagger.MembersInjector;

import domain.LabelFormatter;

public abstract class ReceiptsArchiveDetailsFragmentMembersInjector implements MembersInjector<ReceiptsArchiveDetailsFragment> {
  public static void injectFormatHelper(ReceiptsArchiveDetailsFragment instance, LabelFormatter formatHelper) {
    instance.formatHelper = formatHelper;
  }

  public static void injectFormatterParser(ReceiptsArchiveDetailsFragment instance,
      FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }

  /**
   * Sets the field named provider to the LocalizedStringsFactory; each setter overwrites any
   * earlier value without a null check.
   */
  public static void injectProvider(ReceiptsArchiveDetailsFragment instance,
      LocalizedStringsFactory provider) {
    instance.provider = provider;
  }

  public static void injectTaxComparator(ReceiptsArchiveDetailsFragment instance,
      TaxComparator taxComparator) {
    instance.taxComparator = taxComparator;
  }
}

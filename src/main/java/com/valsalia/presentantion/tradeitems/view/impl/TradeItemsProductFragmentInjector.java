package com.valsalia.presentantion.tradeitems.view.impl;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

import domain.LabelFormatter;

/**
 * Fills formatHelper and formatterParser by direct assignment. Both fields must stay non-private, and
 * null is not rejected.
 */
public abstract class TradeItemsProductFragmentInjector implements MembersInjector {
  public static void injectFeature(TradeItemsProductFragment f, LabelFormatter feature) {
    f.formatHelper = feature;
  }

  public static void injectService(TradeItemsProductFragment f, FormatterParser formatterParser) {
    f.formatterParser = formatterParser;
  }
}

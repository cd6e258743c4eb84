/*
 * Sets formatterParser on a TradeItemsEditDiscountFragment by direct field assignment. The field
 * must stay non-private, and null passes through unchecked.
 */
package com.valsalia.presentantion.tradeitems.view.impl;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class TradeItemsEditDiscountFragmentInjector implements MembersInjector {

    public static void injectService(TradeItemsEditDiscountFragment f, FormatterParser formatterParser) {
        f.formatterParser = formatterParser;
    }
}

/*
 * Assigns formatterParser on a TradeItemsListProductsFragment directly. The field must stay
 * non-private, and a null argument is stored as is.
 */
package com.valsalia.presentantion.tradeitems.view.impl;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class TradeItemsListProductsFragmentInjector implements MembersInjector {

    public static void injectService(TradeItemsListProductsFragment f, FormatterParser formatterParser) {
        f.formatterParser = formatterParser;
    }
}

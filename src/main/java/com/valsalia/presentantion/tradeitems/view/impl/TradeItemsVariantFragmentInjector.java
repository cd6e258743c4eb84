/*
 * Sets formatterParser on a TradeItemsVariantFragment by direct assignment. The field must stay
 * non-private, and null is stored unchecked.
 */
package com.valsalia.presentantion.tradeitems.view.impl;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

public abstract class TradeItemsVariantFragmentInjector implements MembersInjector {

    public static void injectService(TradeItemsVariantFragment f, FormatterParser formatterParser) {
        f.formatterParser = formatterParser;
    }
}

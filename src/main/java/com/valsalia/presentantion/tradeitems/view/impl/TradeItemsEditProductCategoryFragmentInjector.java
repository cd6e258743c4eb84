/*
 * Fills the factory and service fields of a TradeItemsEditProductCategoryFragment by direct
 * assignment, with no null check. Both fields must stay visible to this package, and either method
 * can be called alone or in any order.
 */
package com.valsalia.presentantion.tradeitems.view.impl;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelAssistedFactory;

import dagger.MembersInjector;

public abstract class TradeItemsEditProductCategoryFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(TradeItemsEditProductCategoryFragment f, EditProductCategoryViewModelAssistedFactory viewModelFactory) {
        f.factory = viewModelFactory;
    }

    public static void injectService(TradeItemsEditProductCategoryFragment f, FormatterParser formatterParser) {
        f.service = formatterParser;
    }
}

package com.valsalia.presentantion.sale.sales.addsaleitem;

import filter.AppliedFilterDependencyProvider;

public final class AddSaleItemModule {
    // The add-item screen always starts filtered to items
    public final AppliedFilterDependencyProvider provideFilterSource() {
        // Builds a new provider on each call; nothing is cached in the module.
        return new AppliedFilterDependencyProvider(new AddSaleItemViewModel.Dependencies(AddSaleItemViewModel.Filter.ITEMS));
    }
}

package com.valsalia.presentantion.sale.sales.addsaleitem;

import app.events.ValueHolder;

public final class AddSaleItemModule {
    // The add-item screen always starts filtered to items
    public final ValueHolder provideFilterSource() {
        // Builds a new provider on each call; nothing is cached in the module.
        return new ValueHolder(new AddSaleItemViewModel.Dependencies(AddSaleItemViewModel.Filter.ITEMS));
    }
}

package com.valsalia.presentantion.settings.tax.edit

import com.valsalia.presentantion.SingleValueChannel

/**
 * Holds one selection value; the var lets the whole selection be replaced at once.
 */
class TaxAppliedProductsState {
    // Starts with no selected products and an already closed receiver channel
    var state = SettingsTaxAppliedProductsViewModel.AppliedProductsSelection(
        selectedProductIds = emptySet(),
        productListReceiver = SingleValueChannel<Map<Product, Boolean>>().apply { this.close() }
    )
}

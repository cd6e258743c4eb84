package com.valsalia.presentantion.sale.activity;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Adds no members of its own; its whole contract comes from ViewModelStoreOwner.
 */
public interface SaleViewModelOwner extends ViewModelStoreOwner {
}

package com.valsalia.presentantion.sale.activity;

import androidx.lifecycle.r0_2;

/**
 * Adds no members of its own; its whole contract comes from r0_2.
 */
public interface SaleViewModelOwner extends r0_2 {
}

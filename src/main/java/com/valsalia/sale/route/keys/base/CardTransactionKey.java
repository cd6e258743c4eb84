package com.valsalia.sale.route.keys.base;

/**
 * Marks the routing keys of a card transaction screen; the sale screen hides its payment panel
 * while one of them is shown.
 */
public interface CardTransactionKey {

}

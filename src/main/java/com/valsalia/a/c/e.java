package com.valsalia.a.c;

/**
 * The kind of receipt print the payment-finished screen asks its print dialog for
 * (com.valsalia.sale.b.e.aa): DEFAULT, the customer's receipt as the receipt printers print it.
 */
public enum e {
    DEFAULT
}

package com.valsalia.sale.data;

/**
 * The owner's account when the service is not paid for: EXPIRED once the paid time ran out,
 * BLOCKED when the server blocked the account for it. The payment-finished screen warns the
 * cashier in either state (AppSettings.p).
 */
public enum n {
    EXPIRED,
    BLOCKED
}

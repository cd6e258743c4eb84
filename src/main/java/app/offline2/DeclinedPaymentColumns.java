/*
 * Lists the declined offline payment columns in the same order as the table defines them.
 */
package app.offline2;

public abstract class DeclinedPaymentColumns {
    private static final String[] columns = {"tx_id", "tx_time", "expiry_time", "deferred_request", "payment_session_id", "forward_attempts"};

    public static final String[] getColumns() {
        return columns;
    }
}

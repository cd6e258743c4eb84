/*
 * Helpers for forwarding stored payments: a capped exponential retry delay, and decoding a stored
 * payment's references JSON.
 */
package app.offline2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OfflinePaymentUtils {
    public static final long backoffSeconds(int forwardAttempts) {
        // Zero or negative attempts wait 2 s.
        if (forwardAttempts < 1) {
            return 2L;
        }
        // 2 × 2^n seconds: 1 attempt gives 4, 3 give 16, 10 give 2048, and 11 give 4096, which is
        // capped at 3600.
        long backoffTime = (long) (2 * Math.pow(2.0d, forwardAttempts));
        if (backoffTime < 3600) {
            return backoffTime;
        }
        return 3600L;
    }

    public static final TransactionReference toTransactionReference(StoredPayment storedPayment) {
        TransactionReference transactionReference;
        try {
            JSONObject json = new JSONObject(storedPayment.getReferences());
            transactionReference = TransactionReference.Companion.fromJson(json);
        } catch (JSONException e) {
            transactionReference = null;
        }
        return transactionReference;
    }
}

/*
 * Builds a payment result from a forwarded offline payment and its stored record. The stored
 * record becomes a transaction reference, and an optional gratuity is read from that reference.
 * The gratuity and reference then go into a ReaderOptions together with the forwarded payment's
 * own values.
 */
package offlinepayment;

import app.offline2.OfflinePaymentUtils;
import app.offline2.StoredPayment;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.feature.cardreader.payment.l0_2;

public abstract class OfflinePaymentMapper {
    public static final l0_2.c_2 toPayment(com.torlatro.sdk.feature.cardreader.payment.offline.forward.a_2 payment, StoredPayment storedPayment) {
        TransactionReference transactionReference = OfflinePaymentUtils.toTransactionReference(storedPayment);
        String transactionId = payment.l();
        long amount = payment.b();
        Long gratuityAmount = null;
        if (transactionReference != null) {
            try {
                // The text stored under "gratuityAmount" is parsed as a long, so "250" gives 250.
                // A null value, or text such as "12.5" that throws NumberFormatException, leaves
                // the gratuity null. A null reference also skips this step.
                String localTransactionId = transactionReference.b("gratuityAmount");
                gratuityAmount = localTransactionId != null ? Long.parseLong(localTransactionId) : null;
            } catch (NumberFormatException e) {
            }
        }
        return new ReaderOptions(transactionId, amount, gratuityAmount, payment.f(), payment.h(), payment.g(), payment.m(), payment.n(), payment.e(), payment.c(), payment.a(), payment.j(), transactionReference, payment.k(), payment.d(), payment.i());
    }
}

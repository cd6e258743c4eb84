/*
 * Builds an OfflinePaymentInfo from either a stored offline payment or a payment details record.
 * Each one supplies a transaction id, an amount and a time.
 */
package offlinepayment;

import app.offline2.StoredPayment;
import app.payment.cardreader.PaymentDetails;
import app.payment.cardreader.ReaderStateExtensions;

public abstract class PaymentEntityMapper {
    public static final OfflinePaymentInfo fromSource(StoredPayment source) {
        return new OfflinePaymentInfo(source.getLocalTransactionId(), source.getAmount(), source.getLocalTransactionTime());
    }

    public static final OfflinePaymentInfo fromRecord(PaymentDetails record) {
        String localTransactionId = ReaderStateExtensions.getReceiptNumber(record);
        long amount = ReaderStateExtensions.requireAmount(record);
        Long timestamp = ReaderStateExtensions.getTimestamp(record);
        // A null timestamp is replaced by -1, so the time argument is never null.
        return new OfflinePaymentInfo(localTransactionId, amount, timestamp != null ? timestamp : -1L);
    }
}

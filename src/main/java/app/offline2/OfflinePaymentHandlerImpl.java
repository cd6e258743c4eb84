/*
 * Turns an offline transaction into a stored record that waits to be forwarded. Both paths require
 * a user uuid, mint a fresh transaction UUID, hash its UTF-8 text into a short reference, build a
 * deferred request with TransactionResponseBuilder and save it with zero forward attempts and an
 * expiry of now plus the retention time. Each then registers the payment in the limitations
 * storage and logs the updated count and total. The approved path also adds any tip, puts the hash
 * on the receipt, stores amount and references, and returns PaymentDetails; the declined path
 * returns the UUID.
 */
package app.offline2;

import com.torlatro.sdk.commons.util.Log;
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.ForwardPaymentManagerKt;
import com.torlatro.sdk.feature.cardreader.payment.TipSelectionState;

import app.cardreader2.TransactionResponseBuilder;
import app.payment.cardreader.PaymentDetails;
import app.payment.cardreader.PaymentUtils;
import app.terminal.ObjectTypeInfo;

import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.text.Charsets;

import mapping.PaymentDetailsMapper;

import org.json.JSONException;

import util.UuidFactory;

public final class OfflinePaymentHandlerImpl implements OfflinePaymentHandler {
    /**
     * Messages go to the forward payments log.
     */
    private final Log log = ForwardPaymentManagerKt.getForwardPaymentsLog(Log.Companion);

    @Override
    public UUID storeDeclinedPayment(DeclinedOfflineTransaction transactionRequest) throws JSONException {
        String userId;
        String hash;
        TransactionResponseBuilder responseBuilder;
        ObjectTypeInfo it = transactionRequest.getUserConfig();
        // A missing config or null uuid aborts before anything is stored; the checked Exception
        // escapes undeclared through sneakyThrow.
        if (it == null || (userId = it.getUuid()) == null) {
            throw sneakyThrow(new Exception("Start offline payment failed due to userID is null"));
        }
        // This UUID becomes both the conversation context and the stored tx_id.
        UUID transactionId = UuidFactory.newUuid();
        String transactionIdString = transactionId.toString();
        byte[] bytes = transactionIdString.getBytes(Charsets.UTF_8);
        // The short hash is sent as the EMV protocol state.
        hash = Base32HashKt.shortHash(bytes);
        // The request is marked not approved and carries the decline reason and amount.
        responseBuilder = TransactionResponseBuilder.factory.create().withConversationContext(transactionIdString).withReaderIdentifier(userId).withReference(transactionRequest.getTransactionReference()).withEmvProtocolState(hash).withResponsePayloads((List) transactionRequest.getReaderEvent()).withDescriptors((List) transactionRequest.getDescriptors()).withApproved(false).withDeclineReason(transactionRequest.getDeclineReason()).withAmount(transactionRequest.getAmount()).withAmountDetails(transactionRequest.getLocation());
        // With now 1,000,000 ms and 3,600 s retention, expiry is 4,600,000 ms.
        long expiryTime = computeExpiry(transactionRequest.getPlatform().getClock().now(), transactionRequest.getRetentionSeconds());
        DeclinedPaymentStorage declinedOfflinePaymentStorage = transactionRequest.getDeclinedOfflinePaymentStorage();
        String UTransactionID = transactionIdString;
        String DeferredRequest = responseBuilder.build();
        // The record starts at 0 forward attempts.
        declinedOfflinePaymentStorage.save(new StoredDeclinedPayment(UTransactionID, transactionRequest.getPlatform().getClock().now(), expiryTime, DeferredRequest, transactionRequest.getPaymentSessionId(), 0));
        // Declined payments are registered without an amount, unlike approved ones.
        transactionRequest.getOfflineLimitationsStorage().registerDeclinedPayment();
        this.log.log("[SAF] Store declined payment " + transactionIdString + " (count=" + transactionRequest.getOfflineLimitationsStorage().getCount() + ", amount=" + transactionRequest.getOfflineLimitationsStorage().getTotalAmount() + ')', null);
        return transactionId;
    }

    @Override
    public PaymentDetails storeApprovedPayment(ApprovedOfflineTransaction transactionRequest) throws NoSuchAlgorithmException, JSONException {
        String userId;
        String hash;
        TransactionResponseBuilder responseBuilder;
        ObjectTypeInfo it = transactionRequest.getUserConfig();
        // Same user check as the declined path, with the same undeclared Exception.
        if (it == null || (userId = it.getUuid()) == null) {
            throw sneakyThrow(new Exception("Start offline payment failed due to userID is null"));
        }
        UUID transactionId = UuidFactory.newUuid();
        String transactionIdString = transactionId.toString();
        byte[] bytes = transactionIdString.getBytes(Charsets.UTF_8);
        hash = Base32HashKt.shortHash(bytes);
        responseBuilder = TransactionResponseBuilder.factory.create().withConversationContext(transactionIdString).withReaderIdentifier(userId).withReference(transactionRequest.getTransactionInfo().getReference()).withEmvProtocolState(hash).withResponsePayloads((List) transactionRequest.getOnlineAuthEvent()).withDescriptors((List) transactionRequest.getTxConfig().getDescriptors()).withAmountDetails(transactionRequest.getLocation());
        TipSelectionState it2 = transactionRequest.getTransactionInfo().getTipSelection();
        TipSelectionState.TipSelected tipSelected = null;
        // Only a TipSelected state adds a gratuity; any other state, or null, leaves it out
        // because instanceof fails.
        if (it2 instanceof TipSelectionState.TipSelected) {
            tipSelected = (TipSelectionState.TipSelected) it2;
        }
        TipSelectionState.TipSelected tip = tipSelected;
        if (tip != null) {
            responseBuilder.withGratuityAmount(tip.getTipAmount());
        }
        // The receipt reference equals the protocol state sent in the request, so both show the
        // same short hash.
        transactionRequest.getOfflineReceiptData().setReferenceNumber(hash);
        String deferredRequest = responseBuilder.build();
        // This single clock read sets tx_time, the expiry base and the time in the returned
        // details.
        long currentTime = transactionRequest.getPlatform().getClock().now();
        long expiryTime = computeExpiry(currentTime, transactionRequest.getRetentionSeconds());
        OfflinePaymentStorage offlinePaymentStorage = transactionRequest.getOfflinePaymentStorage();
        String UTransactionID = transactionIdString;
        String userIdentifier = userId;
        long txAmount = PaymentUtils.getAmount(transactionRequest.getTransactionInfo());
        String storedRequest = deferredRequest;
        long txTime = currentTime;
        long expiryTime2 = expiryTime;
        UUID paymentSessionId = transactionRequest.getPaymentSessionId();
        // Stored as tx_references; OfflinePaymentUtils.toTransactionReference parses this column
        // back.
        String references = responseBuilder.toJsonString();
        // Arguments follow the offline table's column order, so the two zeros start
        // forward_attempts and process_state at 0.
        offlinePaymentStorage.save(new StoredPayment(UTransactionID, userIdentifier, paymentSessionId, references, txTime, expiryTime2, txAmount, storedRequest, 0, 0));
        // The amount is added to the limitations storage before the log line reads its count and
        // total.
        transactionRequest.getOfflineLimitationsStorage().registerApprovedPayment(PaymentUtils.getAmount(transactionRequest.getTransactionInfo()));
        this.log.log("[SAF] Store approved payment " + transactionIdString + " (count=" + transactionRequest.getOfflineLimitationsStorage().getCount() + ", amount=" + transactionRequest.getOfflineLimitationsStorage().getTotalAmount() + ')', null);
        return PaymentDetailsMapper.toPaymentDetails(transactionRequest.getTransactionInfo(), transactionRequest.getOfflineReceiptData(), transactionIdString, transactionRequest.getTransactionInfo().getReference(), currentTime);
    }

    public final long computeExpiry(long currentTime, long retentionSeconds) {
        // Retention is in seconds and the clock in milliseconds: 60 s on 5,000 ms gives 65,000.
        return TimeUnit.SECONDS.toMillis(retentionSeconds) + currentTime;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original Throwable out unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

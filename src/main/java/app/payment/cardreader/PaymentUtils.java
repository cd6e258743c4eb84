/*
 * Static helpers that read values out of a PaymentSessionState and assemble them into a
 * PaymentSession. The state comes in two concrete shapes, the SDK PaymentRequest and the local
 * PaymentRequestDetails, and the amount and the local UUID are read differently for each.
 * buildInitialState turns an SDK request into a PurchaseInfoImpl, and buildUpdatedState turns
 * local details into a CardPayment that also carries the note, transaction id, intent and
 * timestamp. Two further mappers turn a payment method and a Mirivo reader model into either an
 * entry label or a path string.
 */
package app.payment.cardreader;

import app.payment.TotalAmounts;
import com.torlatro.sdk.PaymentIntent;
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus;
import com.torlatro.sdk.feature.cardreader.payment.CardPayment;
import com.torlatro.sdk.feature.cardreader.payment.Cvm;
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod;
import com.torlatro.sdk.feature.cardreader.payment.PurchaseInfoImpl;
import com.torlatro.sdk.feature.cardreader.payment.TipSelectionState;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration;
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import java.util.Currency;
import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;

public abstract class PaymentUtils {
    /**
     * Returns the state's account type, which both builders pass in the payment source slot.
     */
    public static final com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig getPaymentSource(PaymentSessionState paymentSessionState) {
        return paymentSessionState.getAccountType();
    }

    /**
     * The amount depends on the concrete type: an SDK request supplies its own amount, and local
     * details supply the value of the total on their location amounts. Any other
     * PaymentSessionState implementation throws NoWhenBranchMatchedException. buildInitialState
     * always passes a request, so it always takes the first branch.
     */
    public static final long getAmount(PaymentSessionState paymentSessionState) {
        if (paymentSessionState instanceof com.torlatro.sdk.feature.cardreader.payment.PaymentRequest) {
            return ((com.torlatro.sdk.feature.cardreader.payment.PaymentRequest) paymentSessionState).getAmount();
        }
        if (paymentSessionState instanceof PaymentRequestDetails) {
            return ((PaymentRequestDetails) paymentSessionState).getLocation().getTotal().getValue();
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Only local details carry a transaction id, so every other state yields null here.
     */
    public static final UUID getLocalUuid(PaymentSessionState paymentSessionState) {
        PaymentRequestDetails localPayment = null;
        if (paymentSessionState instanceof PaymentRequestDetails) {
            localPayment = (PaymentRequestDetails) paymentSessionState;
        }
        if (localPayment != null) {
            return localPayment.getTransactionId();
        }
        return null;
    }

    /**
     * Only the five Mirivo models are accepted; any other model throws IllegalArgumentException
     * before the payment method is checked. A null model throws NullPointerException at the
     * switch. A method other than Swipe, Chip or Contactless throws NoWhenBranchMatchedException.
     */
    public static final String describeCardEntry(PaymentMethod paymentMethod, ReaderModel readerModel) {
        switch (readerModel) {
            case MirivoTerminal2:
            case MirivoTouchV1:
            case MirivoV1:
            case MirivoV2:
            case MirivoV3:
                switch (paymentMethod) {
                    case Swipe:
                        return "MAGSTRIPE";
                    case Chip:
                        return "EMV";
                    case Contactless:
                        return "CONTACTLESS_EMV";
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            default:
                throw new IllegalArgumentException("Unsupported reader model " + readerModel);
        }
    }

    /**
     * The tip selection state read here is passed by both builders as the transaction
     * configuration argument.
     */
    public static final TipSelectionState getTransactionConfig(PaymentSessionState paymentSessionState) {
        return paymentSessionState.getTipSelection();
    }

    public static final UUID getPaymentId(PaymentSessionState paymentSessionState) {
        return paymentSessionState.getId();
    }

    public static final boolean isOffline(PaymentSessionState paymentSessionState) {
        return paymentSessionState.isOffline();
    }

    /**
     * Reports the state's isSigned flag, which the builders place in the approved position of the
     * session constructor.
     */
    public static final boolean isApproved(PaymentSessionState paymentSessionState) {
        return paymentSessionState.isSigned();
    }

    /**
     * True in exactly the case where getLocalUuid reads a transaction id instead of returning null
     * outright.
     */
    public static final boolean isLocal(PaymentSessionState paymentSessionState) {
        return paymentSessionState instanceof PaymentRequestDetails;
    }

    /**
     * Uses the same two-level check as describeCardEntry but returns a path under "mirivo/". An
     * unsupported model throws IllegalArgumentException before the method is examined, and a null
     * model throws NullPointerException at the switch.
     */
    public static final String getMirivoPath(PaymentMethod paymentMethod, ReaderModel readerModel) {
        switch (readerModel) {
            case MirivoTerminal2:
            case MirivoTouchV1:
            case MirivoV1:
            case MirivoV2:
            case MirivoV3:
                switch (paymentMethod) {
                    case Swipe:
                        return "mirivo/swipe";
                    case Chip:
                        return "mirivo/chip";
                    case Contactless:
                        return "mirivo/contactless";
                    // Reached for any payment method other than Swipe, Chip or Contactless, even
                    // when the reader model is supported.
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            default:
                throw new IllegalArgumentException("Unsupported reader model " + readerModel);
        }
    }

    public static final ProcessingMode getProcessingMode(PaymentSessionState paymentSessionState) {
        return paymentSessionState.getProcessingMode();
    }

    public static final ReaderPaymentProperties getOutcome(PaymentSessionState paymentSessionState) {
        return paymentSessionState.getCardData();
    }

    public static final TransactionReference getTransactionReference(PaymentSessionState paymentSessionState) {
        return paymentSessionState.getReference();
    }

    /**
     * Reports the state's isFinal flag, which the builders place in the pre-authorised position.
     */
    public static final boolean isPreAuthorized(PaymentSessionState paymentSessionState) {
        return paymentSessionState.isFinal();
    }

    /**
     * Currency and configuration come from the configuration argument, and every other value comes
     * from the request. Card entry starts at None and Cvm at Unknown, the seventh argument is null
     * and the tenth is false. The argument order must match the PurchaseInfoImpl constructor
     * exactly, because several neighbouring slots share a type (three booleans in a row) and a
     * swap would still compile.
     */
    public static final PaymentSession buildInitialState(com.torlatro.sdk.feature.cardreader.payment.PaymentRequest paymentRequest, PaymentConfiguration paymentConfiguration) {
        return new PurchaseInfoImpl(getPaymentId(paymentRequest), getAmount(paymentRequest), paymentConfiguration.getCurrency(), getTransactionReference(paymentRequest), paymentConfiguration, getTransactionConfig(paymentRequest), null, isPreAuthorized(paymentRequest), CardEntryStatus.None, false, isApproved(paymentRequest), isOffline(paymentRequest), Cvm.Unknown, getPaymentSource(paymentRequest), getOutcome(paymentRequest), getProcessingMode(paymentRequest));
    }

    /**
     * Unlike buildInitialState, this passes the whole TotalAmounts object rather than a single
     * long amount, and it fills the CardPayment's extra trailing slots with note, transaction id,
     * intent and timestamp. Currency still comes from the configuration and not from the details.
     */
    public static final PaymentSession buildUpdatedState(PaymentRequestDetails paymentDetails, PaymentConfiguration paymentConfiguration) {
        UUID paymentId = getPaymentId(paymentDetails);
        TotalAmounts location = paymentDetails.getLocation();
        Currency currency = paymentConfiguration.getCurrency();
        TransactionReference transactionReference = getTransactionReference(paymentDetails);
        TipSelectionState transactionConfig = getTransactionConfig(paymentDetails);
        boolean isPreAuthorized = isPreAuthorized(paymentDetails);
        boolean isApproved = isApproved(paymentDetails);
        boolean isOffline = isOffline(paymentDetails);
        // Cvm starts at Unknown here, just as in buildInitialState, and card entry is set to None
        // in the constructor call below.
        Cvm cvm = Cvm.Unknown;
        com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig source = getPaymentSource(paymentDetails);
        ReaderPaymentProperties outcome = getOutcome(paymentDetails);
        ProcessingMode processingMode = getProcessingMode(paymentDetails);
        String note = paymentDetails.getNote();
        paymentDetails.getCustomer();
        UUID localUUID = paymentDetails.getTransactionId();
        paymentDetails.getMerchant();
        PaymentIntent intent = paymentDetails.getIntent();
        paymentDetails.getDiscount();
        long timestamp = paymentDetails.getTimestamp();
        return new CardPayment(paymentId, location, currency, transactionReference, paymentConfiguration, transactionConfig, null, isPreAuthorized, CardEntryStatus.None, false, isApproved, isOffline, cvm, source, outcome, processingMode, note, null, localUUID, null, intent, null, timestamp);
    }
}

/*
 * Turns a payment's end state, given as a DialogHolder value, into the PaymentOutcome built for
 * the UI, and tags every result with the payment id it was given. Each known variant lands in one
 * of two shapes: a Failed outcome that wraps an error object from BluetoothLe or ReaderHost, or a
 * Canceled outcome. All the work is one static method, and the class holds no state of its own.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment;

import com.torlatro.sdk.feature.cardreader.payment.DialogHolder;
import com.torlatro.sdk.feature.cardreader.payment.OwnerRemote;

import errors.BluetoothLe;
import errors.ReaderHost;

import kotlin.NoWhenBranchMatchedException;

/**
 * Abstract and without instance members, so callers use it only through the static toUiState.
 */
public abstract class PaymentResultMapper {

    /**
     * Walks a chain of instanceof checks and returns on the first type that matches. paymentUuid
     * is passed unchanged into every outcome it builds. For example, a DialogHolder.AmountTooLow
     * becomes Failed(new BluetoothLe.AmountTooLow(), paymentUuid).
     */
    public static PaymentOutcome toUiState(DialogHolder dialogHolder, String paymentUuid) {

        // The first matching branch wins, so every DialogHolder check is tried before any
        // OwnerRemote one, and a value that matches an earlier check never reaches a later one.
        if (dialogHolder instanceof DialogHolder.InvalidAmount) {
            return new PaymentOutcome.Failed(new BluetoothLe.InvalidAmount(), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.ReaderDisconnected) {
            // Most reader and setup errors collapse into BluetoothLe.Generic, labelled with a
            // string literal that repeats the variant's simple name. Renaming a DialogHolder class
            // leaves this label unchanged.
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("ReaderDisconnected", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.CantFetchDescriptors) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("CantFetchDescriptors", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.NoInitTransactionCommand) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("NoInitTransactionCommand", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.NoCaptureGratuityCommand) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("NoCaptureGratuityCommand", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.NoInitGratuityV3Command) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("NoInitGratuityV3Command", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.GratuityError) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("GratuityError", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.InitializationFailed) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("InitializationFailed", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.EmptyResponse) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("EmptyResponse", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.BackendError) {
            // The other Generic branches pass null as the second argument, but this one passes the
            // details taken from getDetails().
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("BackendError", ((DialogHolder.BackendError) dialogHolder).getDetails()), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.Canceled) {
            // The plain Canceled variant is the only cancel path that forwards a reason. The seven
            // more specific cancel variants below all pass null.
            return new PaymentOutcome.Canceled(((DialogHolder.Canceled) dialogHolder).getReason(), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.EmptyContext) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("EmptyContext", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.EmptyPayload) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("EmptyPayload", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.UnsupportedConversation) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("UnsupportedConversation", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.LocationMissing) {
            // A few amount, location and Bluetooth states get their own BluetoothLe error types
            // instead of Generic, so they can be told apart by type rather than by label.
            return new PaymentOutcome.Failed(new BluetoothLe.LocationMissing(), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.AmountTooHigh) {
            return new PaymentOutcome.Failed(new BluetoothLe.AmountTooHigh(), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.BluetoothDisabled) {
            return new PaymentOutcome.Failed(new BluetoothLe.BluetoothDisabled(), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.RequireBankVerification) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("RequireBankVerification", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.EmptyConfiguration) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("EmptyConfiguration", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.EmptyMinimumAmount) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("EmptyMinimumAmount", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.PaymentMethodNotSupported) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("PaymentMethodNotSupported", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.CurrencyNotSupported) {
            return new PaymentOutcome.Failed(new BluetoothLe.Generic("CurrencyNotSupported", null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.AmountTooLow) {
            return new PaymentOutcome.Failed(new BluetoothLe.AmountTooLow(), paymentUuid);
        } else if (dialogHolder instanceof DialogHolder.GratuityTimeout) {
            // Gratuity timeouts and cancels, user or merchant cancels, general timeouts, session
            // expiry and interruption are all reported as Canceled, not Failed, and carry no
            // reason.
            return new PaymentOutcome.Canceled(null, paymentUuid, 1, null);
        } else if (dialogHolder instanceof DialogHolder.GratuityCanceled) {
            return new PaymentOutcome.Canceled(null, paymentUuid, 1, null);
        } else if (dialogHolder instanceof DialogHolder.CanceledByUser) {
            return new PaymentOutcome.Canceled(null, paymentUuid, 1, null);
        } else if (dialogHolder instanceof DialogHolder.CanceledByMerchant) {
            return new PaymentOutcome.Canceled(null, paymentUuid, 1, null);
        } else if (dialogHolder instanceof DialogHolder.TimedOut) {
            return new PaymentOutcome.Canceled(null, paymentUuid, 1, null);
        } else if (dialogHolder instanceof DialogHolder.SessionExpired) {
            return new PaymentOutcome.Canceled(null, paymentUuid, 1, null);
        } else if (dialogHolder instanceof DialogHolder.Interrupted) {
            return new PaymentOutcome.Canceled(null, paymentUuid, 1, null);
        } else if (dialogHolder instanceof OwnerRemote.DeclinedByCard) {
            return new PaymentOutcome.Failed(new ReaderHost.DeclinedByCard(), paymentUuid);

        } else if (dialogHolder instanceof OwnerRemote.Declined) {
            return new PaymentOutcome.Failed(new ReaderHost.Declined(), paymentUuid);

        } else if (dialogHolder instanceof OwnerRemote.DeclinedOnline) {
            return new PaymentOutcome.Failed(new ReaderHost.DeclinedOnline(), paymentUuid);

        } else if (dialogHolder instanceof OwnerRemote.PinRequired) {
            return new PaymentOutcome.Failed(new ReaderHost.PinRequired(), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.CardBlocked) {
            return new PaymentOutcome.Failed(new ReaderHost.CardBlocked(), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.CardExpired) {
            return new PaymentOutcome.Failed(new ReaderHost.CardExpired(), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.CardRemoved) {
            return new PaymentOutcome.Failed(new ReaderHost.CardRemoved(), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.Custom) {
            // Custom is the one OwnerRemote case routed to BluetoothLe.Generic. It uses the name
            // carried by the Custom value as the label instead of a fixed string.
            return new PaymentOutcome.Failed(new BluetoothLe.Generic(((OwnerRemote.Custom) dialogHolder).getName(), null, 2, null), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.Fallback) {
            return new PaymentOutcome.Failed(new ReaderHost.Fallback(), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.PinBlocked) {
            return new PaymentOutcome.Failed(new ReaderHost.PinBlocked(), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.ReaderBusy) {
            // ReaderBusy reuses the shared INSTANCE rather than building a new object on each
            // call.
            return new PaymentOutcome.Failed(ReaderHost.ReaderBusy.INSTANCE, paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.Irr) {
            // The code-style results all become ReaderHost.CodedError, holding an upper-case code
            // that matches the variant's name; for example, OwnerRemote.Tvr gives
            // CodedError("TVR").
            return new PaymentOutcome.Failed(new ReaderHost.CodedError("IRR"), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.Cem) {
            return new PaymentOutcome.Failed(new ReaderHost.CodedError("CEM"), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.Aid) {
            return new PaymentOutcome.Failed(new ReaderHost.CodedError("AID"), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.Tvr) {
            return new PaymentOutcome.Failed(new ReaderHost.CodedError("TVR"), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.Tsi) {
            return new PaymentOutcome.Failed(new ReaderHost.CodedError("TSI"), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.Aed) {
            return new PaymentOutcome.Failed(new ReaderHost.CodedError("AED"), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.Cbr) {
            return new PaymentOutcome.Failed(new ReaderHost.CodedError("CBR"), paymentUuid);
        } else if (dialogHolder instanceof OwnerRemote.DuplicatedPayment) {
            // DuplicatedPayment shares the CodedError type but uses its full variant name as the
            // code.
            return new PaymentOutcome.Failed(new ReaderHost.CodedError("DuplicatedPayment"), paymentUuid);
        } else {
            // Reached when no check matches, including a null dialogHolder, because instanceof is
            // false for null. A DialogHolder subtype added without a branch here fails at run time
            // with this exception, not at compile time.
            throw new NoWhenBranchMatchedException();
        }
    }
}

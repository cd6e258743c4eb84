/*
 * Transaction state that also exposes a PaymentDetails through getEventHandler.
 */
package app.payment.cardreader;

public interface ReaderEventListener extends com.torlatro.sdk.feature.cardreader.payment.TransactionState {
   PaymentDetails getEventHandler();
}

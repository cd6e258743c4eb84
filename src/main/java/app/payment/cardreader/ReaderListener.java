/*
 * Adds no members of its own to the SDK transaction state type.
 */
package app.payment.cardreader;

public interface ReaderListener extends com.torlatro.sdk.feature.cardreader.payment.TransactionState {
}

/*
 * Abstract PaymentDetails subtype for payment errors; it declares no members of its own.
 */
package app.payment.cardreader;

public abstract class PaymentError implements PaymentDetails {
}

package app.payment.cardreader;

import app.cardreader.ReaderCommand;

import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure;

import org.jetbrains.annotations.NotNull;

/**
 * Reader command tying a PaymentSession to a PaymentFailure payment. Neither field can be replaced after
 * construction.
 */
public final class RefundEvent implements ReaderCommand {

	@NotNull
	private final PaymentSession transaction;
	@NotNull
	private final PaymentFailure payment;

	@NotNull
	public final PaymentFailure getPayment() {
		return this.payment;
	}

	@NotNull
	public final PaymentSession getTransaction() {
		return this.transaction;
	}

	public RefundEvent(@NotNull PaymentSession transaction, @NotNull PaymentFailure payment) {

		this.transaction = transaction;
		this.payment = payment;
	}
}

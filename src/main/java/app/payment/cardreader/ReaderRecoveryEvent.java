package app.payment.cardreader;

import app.cardreader.ReaderCommand;

import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure;

import org.jetbrains.annotations.NotNull;

/**
 * Reader command tying a PaymentSession to a PaymentFailure payment. Both fields are final and declared
 * non-null.
 */
public final class ReaderRecoveryEvent implements ReaderCommand {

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

	public ReaderRecoveryEvent(@NotNull PaymentSession transaction,
							   @NotNull PaymentFailure payment) {
		super();
		this.transaction = transaction;
		this.payment = payment;
	}
}

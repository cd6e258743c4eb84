package app.payment.cardreader;

import app.cardreader.ReaderCommand;

import com.torlatro.sdk.feature.cardreader.payment.q0_2;

import org.jetbrains.annotations.NotNull;

/**
 * Reader command tying a PaymentSession to a q0_2 payment. Neither field can be replaced after
 * construction.
 */
public final class RefundEvent implements ReaderCommand {

	@NotNull
	private final PaymentSession transaction;
	@NotNull
	private final q0_2 payment;

	@NotNull
	public final q0_2 getPayment() {
		return this.payment;
	}

	@NotNull
	public final PaymentSession getTransaction() {
		return this.transaction;
	}

	public RefundEvent(@NotNull PaymentSession transaction, @NotNull q0_2 payment) {

		this.transaction = transaction;
		this.payment = payment;
	}
}

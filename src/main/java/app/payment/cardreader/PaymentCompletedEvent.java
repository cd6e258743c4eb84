package app.payment.cardreader;

import app.cardreader.ReaderCommand;

import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure;

import org.jetbrains.annotations.NotNull;

import java.util.UUID;

/**
 * Reader command pairing a UUID with a PaymentFailure payment. Both fields are final and declared non-null.
 */
public final class PaymentCompletedEvent implements ReaderCommand {

	@NotNull
	private final UUID id;
	@NotNull
	private final PaymentFailure payment;

	@NotNull
	public final UUID getId() {
		return this.id;
	}

	@NotNull
	public final PaymentFailure getPayment() {
		return this.payment;
	}

	public PaymentCompletedEvent(@NotNull UUID id, @NotNull PaymentFailure payment) {

		this.id = id;
		this.payment = payment;
	}
}

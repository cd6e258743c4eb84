package app.payment.cardreader;

import app.cardreader.ReaderCommand;

import com.torlatro.sdk.feature.cardreader.payment.q0_2;

import org.jetbrains.annotations.NotNull;

import java.util.UUID;

/**
 * Reader command pairing a UUID with a q0_2 payment. Both fields are final and declared non-null.
 */
public final class PaymentCompletedEvent implements ReaderCommand {

	@NotNull
	private final UUID id;
	@NotNull
	private final q0_2 payment;

	@NotNull
	public final UUID getId() {
		return this.id;
	}

	@NotNull
	public final q0_2 getPayment() {
		return this.payment;
	}

	public PaymentCompletedEvent(@NotNull UUID id, @NotNull q0_2 payment) {

		this.id = id;
		this.payment = payment;
	}
}

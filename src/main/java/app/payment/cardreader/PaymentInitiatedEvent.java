/*
 * Immutable reader command carrying a UUID and the PaymentDetails it references, exposed through
 * getReference.
 */
package app.payment.cardreader;

import app.cardreader.ReaderCommand;

import org.jetbrains.annotations.NotNull;

import java.util.UUID;

public final class PaymentInitiatedEvent implements ReaderCommand {

	@NotNull
	private final UUID id;
	@NotNull
	private final PaymentDetails reference;

	@NotNull
	public final UUID getId() {
		return this.id;
	}

	@NotNull
	public final PaymentDetails getReference() {
		return this.reference;
	}

	/**
	 * Both references are kept as passed, with no copying.
	 */
	public PaymentInitiatedEvent(@NotNull UUID id, @NotNull PaymentDetails reference) {

		this.id = id;
		this.reference = reference;
	}
}

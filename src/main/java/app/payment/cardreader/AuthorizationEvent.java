/*
 * Immutable reader command that pairs a UUID with the PaymentDetails it concerns.
 */
package app.payment.cardreader;

import app.cardreader.ReaderCommand;

import org.jetbrains.annotations.NotNull;

import java.util.UUID;

public final class AuthorizationEvent implements ReaderCommand {

	@NotNull
	private final UUID id;
	@NotNull
	private final PaymentDetails details;

	@NotNull
	public final UUID getId() {
		return this.id;
	}

	@NotNull
	public final PaymentDetails getDetails() {
		return this.details;
	}

	/**
	 * Both references are stored as given, with no copying.
	 */
	public AuthorizationEvent(@NotNull UUID id, @NotNull PaymentDetails details) {

		this.id = id;
		this.details = details;
	}
}

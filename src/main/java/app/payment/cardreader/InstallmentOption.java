/*
 * Immutable installment choice: a card type and a count, each tagged with a UUID.
 */
package app.payment.cardreader;

import com.torlatro.sdk.feature.cardreader.payment.CardType;

import org.jetbrains.annotations.NotNull;

import java.util.UUID;

public final class InstallmentOption {

	/**
	 * Has no getter and is left out of toString.
	 */
	@NotNull
	private final UUID id;
	@NotNull
	private final CardType cardType;
	private final int count;

	@NotNull
	public final CardType getCardType() {
		return this.cardType;
	}

	public final int getCount() {
		return this.count;
	}

	public InstallmentOption(@NotNull CardType cardType, int count) {
		// Draws a random UUID, so two options with equal type and count still carry different ids.
		this(UUID.randomUUID(), cardType, count);
	}

	public InstallmentOption(@NotNull UUID id, @NotNull CardType cardType, int count) {

		this.id = id;
		this.cardType =  cardType;
		this.count = count;
	}

	@NotNull
	public String toString() {
		// A count of 3 prints as InstallmentOption(<cardType>, 3), with no id.
		return "InstallmentOption(" + this.cardType + ", " + this.count + ")";
	}
}

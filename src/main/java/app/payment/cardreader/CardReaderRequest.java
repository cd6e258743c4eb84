/*
 * Reader command whose only content is a UUID, fixed at construction.
 */
package app.payment.cardreader;

import app.cardreader.ReaderCommand;

import org.jetbrains.annotations.NotNull;

import java.util.UUID;

public final class CardReaderRequest implements ReaderCommand {

	@NotNull
	private final UUID id;

	@NotNull
	public final UUID getId() {
		return this.id;
	}

	public CardReaderRequest(@NotNull UUID id) {

		this.id = id;
	}
}

/*
 * Immutable reader command pairing a UUID with a CommandSpec.ListenerCallback, which is exposed as
 * getStatus.
 */
package app.payment.cardreader;

import app.cardreader.CommandSpec;
import app.cardreader.ReaderCommand;

import org.jetbrains.annotations.NotNull;

import java.util.UUID;

public final class ReaderStatusEvent implements ReaderCommand {

	@NotNull
	private final UUID id;
	@NotNull
	private final CommandSpec.ListenerCallback status;

	@NotNull
	public final UUID getId() {
		return this.id;
	}

	@NotNull
	public final CommandSpec.ListenerCallback getStatus() {
		return this.status;
	}

	public ReaderStatusEvent(@NotNull UUID id,
							 @NotNull CommandSpec.ListenerCallback listenerCallback) {

		this.id = id;
		// The constructor's listenerCallback argument becomes the status field.
		this.status = listenerCallback;
	}
}

/*
 * Immutable reader command tying a PaymentSession to an AuthorizationResult, which is exposed as
 * getStatus.
 */
package app.payment.cardreader;

import app.cardreader.ReaderCommand;
import app.cardreader2.AuthorizationResult;

import org.jetbrains.annotations.NotNull;

public final class ReaderTransactionEvent implements ReaderCommand {

	@NotNull
	private final PaymentSession transaction;
	@NotNull
	private final AuthorizationResult status;

	@NotNull
	public final AuthorizationResult getStatus() {
		return this.status;
	}

	@NotNull
	public final PaymentSession getTransaction() {
		return this.transaction;
	}

	public ReaderTransactionEvent(@NotNull PaymentSession transaction,
								  @NotNull AuthorizationResult status) {
		super();
		this.transaction = transaction;
		this.status = status;
	}
}

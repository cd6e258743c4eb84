/*
 * Immutable reader command tying a PaymentSession to a PaymentRequest2 and a list of items. Only
 * the session and the items have getters.
 */
package app.payment.cardreader;

import app.cardreader.ReaderCommand;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class TransactionItemsEvent implements ReaderCommand {

	@NotNull
	private final PaymentSession transaction;
	@NotNull
	private final PaymentRequest2 request;
	/**
	 * The list reference is kept as passed, so changes made to it by the caller show through
	 * getItems.
	 */
	@NotNull
	private final List items;

	@NotNull
	public final List getItems() {
		return this.items;
	}

	@NotNull
	public final PaymentSession getTransaction() {
		return this.transaction;
	}

	public TransactionItemsEvent(@NotNull PaymentSession transaction,
								 @NotNull PaymentRequest2 request,
								 @NotNull List items) {
		super();
		this.transaction = transaction;
		this.request = request;
		this.items = items;
	}
}

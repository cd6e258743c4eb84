/*
 * Immutable wrapper around a single non-null string value.
 */
package app.payment.cardreader;

import org.jetbrains.annotations.NotNull;

public final class Token {

	@NotNull
	private final String value;

	@NotNull
	public final String getValue() {
		return this.value;
	}

	public Token(@NotNull String value) {

		this.value = value;
	}
}

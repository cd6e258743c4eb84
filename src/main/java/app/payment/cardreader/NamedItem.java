/*
 * Contract for items identified by an int id and a non-null name.
 */
package app.payment.cardreader;

import org.jetbrains.annotations.NotNull;

public interface NamedItem {

	int getId();

	@NotNull
	String getName();
}

package app.payment.cardreader;

import org.jetbrains.annotations.NotNull;

/**
 * ReaderStateExtensions reads extra fields only from PaymentDetails2 instances.
 */
public interface PaymentDetails {

	@NotNull
	String getName();
	@NotNull
	String getDescription();
	@NotNull
	String getLabel();
}

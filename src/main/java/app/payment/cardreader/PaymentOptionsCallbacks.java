/*
 * TransactionState extension that also supplies a non-null, untyped list of options.
 */
package app.payment.cardreader;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface PaymentOptionsCallbacks extends com.torlatro.sdk.feature.cardreader.payment.TransactionState {

	@NotNull
	List getOptions();
}

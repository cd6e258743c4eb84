package app.payment.cardreader;

import org.jetbrains.annotations.NotNull;

/**
 * Extends TransactionState with an installment option that is declared non-null.
 */
public interface PaymentSdkProvider extends com.torlatro.sdk.feature.cardreader.payment.TransactionState {

	@NotNull
	InstallmentOption getInstallmentOption();
}

package app.payment.cardreader;

import org.jetbrains.annotations.NotNull;

/**
 * Extends s0_2 with an installment option that is declared non-null.
 */
public interface PaymentSdkProvider extends com.torlatro.sdk.feature.cardreader.payment.s0_2 {

	@NotNull
	InstallmentOption getInstallmentOption();
}

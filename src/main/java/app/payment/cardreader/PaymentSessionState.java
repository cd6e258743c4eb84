package app.payment.cardreader;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.UUID;

/**
 * State of one payment session. Payment method, card data and processing mode may be null; the
 * other members are declared non-null.
 */
public interface PaymentSessionState {

	@NotNull
	UUID getId();

	@NotNull
	com.torlatro.sdk.feature.cardreader.payment.AccessibilityConfig getAccountType();

	@NotNull
	TransactionReference getReference();

	@Nullable
	com.torlatro.sdk.feature.cardreader.payment.PaymentMethod getPaymentMethod();

	@Nullable
	ReaderPaymentProperties getCardData();

	@Nullable
	ProcessingMode getProcessingMode();

	boolean isFinal();

	boolean isSigned();

	boolean isOffline();
}

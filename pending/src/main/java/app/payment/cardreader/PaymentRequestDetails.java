package app.payment.cardreader;

import app.payment.CardData;
import app.payment.PaymentDiscount;
import app.payment.PaymentNote;
import app.payment.TotalAmounts;

import com.torlatro.sdk.PaymentIntent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.UUID;

/**
 * Adds request fields to PaymentSessionState. Only getTimestamp may return null, and getIntent is
 * a primitive long.
 */
public interface PaymentRequestDetails extends PaymentSessionState {

	@NotNull
	TotalAmounts getAmount();
	@NotNull
	UUID getTransactionId();
	@NotNull
	PaymentDiscount getLocation();

	@NotNull
	PaymentNote getCustomer();
	@NotNull
	String getNote();
	@NotNull
	PaymentIntent getMerchant();
	@Nullable
	CardData getTimestamp();

	long getIntent();
}

/*
 * Static helpers that read values out of a PaymentDetails. Most of them cast to PaymentDetails2
 * and fall back to null or false for any other PaymentDetails type. requireAmount throws instead
 * of falling back, and getDisplayLabel needs no cast.
 */
package app.payment.cardreader;

import com.torlatro.sdk.feature.cardreader.payment.PostOnlineAuthError;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ReaderStateExtensions {

	public static final long requireAmount(@NotNull PaymentDetails details) {
		// Any PaymentDetails that is not a PaymentDetails2 throws NoWhenBranchMatchedException
		// rather than yielding an amount.
		if (!(details instanceof PaymentDetails2)) {
			throw new NoWhenBranchMatchedException();
		}

		return ((PaymentDetails2) details).getTotalAmount();
	}

	@Nullable
	public static final String getDeclineReason(@NotNull PaymentDetails details) {
		// A non-PaymentDetails2 input yields null. A null result therefore does not tell callers
		// which case occurred.
		PaymentDetails2 paymentDetails = (details instanceof PaymentDetails2) ? (PaymentDetails2) details : null;

		if (paymentDetails != null) {
			return paymentDetails.getStatusMessage();
		} else {
			return null;
		}
	}

	@Nullable
	public static final String getReceiptNumber(@NotNull PaymentDetails details) {
		// The receipt number is taken from the PaymentDetails2 reference field.
		PaymentDetails2 paymentDetails = (details instanceof PaymentDetails2) ? (PaymentDetails2) details : null;

		if (paymentDetails != null) {
			return paymentDetails.getReference();
		} else {
			return null;
		}
	}

	@NotNull
	public static final String getDisplayLabel(@NotNull PaymentDetails details) {
	     // Reads getDescription directly, so it works on any PaymentDetails.
	     return details.getDescription();
	}

	@Nullable
	public static final Long getTimestamp(@NotNull PaymentDetails details) {
		PaymentDetails2 paymentDetails = (details instanceof PaymentDetails2) ? (PaymentDetails2) details : null;

		if (paymentDetails != null) {
			return paymentDetails.getTimestamp();
		} else {
			return null;
		}
	}

	@Nullable
	public static final PostOnlineAuthError getPostOnlineAuthError(@NotNull PaymentDetails details) {
		return null;
	}

	@Nullable
	public static final PaymentError getPaymentError(@NotNull PaymentDetails details,
													 @Nullable PostOnlineAuthError error) {
		return null;
	}

	public static final boolean isApproved(@NotNull PaymentDetails details) {
		PaymentDetails2 paymentDetails = (details instanceof PaymentDetails2) ? (PaymentDetails2) details : null;

		if (paymentDetails != null) {
			// Approval comes from getFlag, and a non-PaymentDetails2 input counts as not approved.
			return paymentDetails.getFlag();
		} else {
			return false;
		}
	}

	public static final boolean isOffline(@NotNull PaymentDetails details) {
		PaymentDetails2 paymentDetails = (details instanceof PaymentDetails2) ? (PaymentDetails2) details : null;

		if (paymentDetails != null) {
			// The offline state comes from getExtraFlag, and other types report false.
			return paymentDetails.getExtraFlag();
		} else {
			return false;
		}
	}

	public static final boolean isRetryable(@NotNull PaymentDetails details) {
		PaymentDetails2 paymentDetails = (details instanceof PaymentDetails2) ? (PaymentDetails2) details : null;

		if (paymentDetails != null) {
			// Retryability comes from getOptionalFlag, and other types report false.
			return paymentDetails.getOptionalFlag();
		} else {
			return false;
		}
	}
}

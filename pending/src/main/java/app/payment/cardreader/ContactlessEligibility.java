/*
 * Decides whether a payment may take the fast contactless path. All three conditions must hold:
 * the method is Contactless, the terminal config's feature set contains the fast-contactless flag,
 * and accessibility is off.
 */
package app.payment.cardreader;

import app.accessibility.AccessibilityState;
import app.terminal.ObjectTypeInfo;

import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Set;

public final class ContactlessEligibility implements com.torlatro.sdk.feature.cardreader.payment.e_2 {
	@Override
	public boolean a(@NotNull PaymentMethod paymentMethod, @Nullable ObjectTypeInfo config) {
		// The && chain stops at the first false test, so the feature set and AccessibilityState
		// are only checked for Contactless payments.
		return paymentMethod == PaymentMethod.Contactless && hasFastContactlessFlag(config) && !AccessibilityState.Companion.isEnabled();
	}

	public final boolean hasFastContactlessFlag(@Nullable ObjectTypeInfo config) {
		if (config != null) {
			Set features = config.getFeatures();
			if (features != null) {
				return features.contains("payments-sdk-fast-contactless-android-6");
			}
		}
		// A null config, or a config whose feature set is null, counts as the flag being absent.
		return false;
	}
}

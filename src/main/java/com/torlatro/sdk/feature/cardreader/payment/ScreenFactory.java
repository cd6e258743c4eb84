/*
 * Maps a failure reason to the offline failure screen shown to the user, and builds each screen
 * with the supplied translations. The reason is tested type by type in a fixed order, and the
 * first match wins. Reasons that match none of the listed types fall back to a technical error
 * screen.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.Translations;
import payment.failure.FailureReason;

public abstract class ScreenFactory {
    public static final OfflinePaymentFailure createScreen(FailureReason failureReason, Translations translations) {
        // NotLoggedIn and NotEligible skip the inner checks entirely, and both end at the
        // feature-not-available screen below.
        if (!(failureReason instanceof FailureReason.NotLoggedIn)) {
            if (!(failureReason instanceof FailureReason.NotEligible)) {
                if ((failureReason instanceof FailureReason.OfflinePaymentNotEnabled) == true) {
                    return new OfflinePaymentFailure.OfflineFeatureNotEnabled(translations);
                } else if ((failureReason instanceof FailureReason.MaxTimeExceeded) == true) {
                    return new OfflinePaymentFailure.OfflineMaxTimeExceeded(translations);
                } else if ((failureReason instanceof FailureReason.OfflineStorageLimitReached) == true) {
                    return new OfflinePaymentFailure.OfflineStorageLimitReached(translations);
                } else if ((failureReason instanceof FailureReason.OfflineAmountLimitReached) == true) {
                    return new OfflinePaymentFailure.OfflineAmountLimitReached(translations);
                } else if ((failureReason instanceof FailureReason.AmountTooHigh) == true) {
                    return new OfflinePaymentFailure.OfflineAmountTooHigh(translations);
                } else if ((failureReason instanceof FailureReason.AmountTooLow) == true) {
                    return new OfflinePaymentFailure.OfflineAmountTooLow(translations);
                } else if ((failureReason instanceof FailureReason.ReaderNotPaired) == true) {
                    // An unpaired reader and an unsupported reader both produce the same
                    // reader-not-supported screen.
                    return new OfflinePaymentFailure.OfflineReaderNotSupported(translations);
                } else if ((failureReason instanceof FailureReason.ReaderNotSupported) == true) {
                    return new OfflinePaymentFailure.OfflineReaderNotSupported(translations);
                } else if ((failureReason instanceof FailureReason.DeviceNotSupported) == true) {
                    // This is the only screen that also receives text, which is the reason's
                    // toString output.
                    return new OfflinePaymentFailure.OfflineDeviceNotSupported(failureReason.toString(), translations);
                } else if ((failureReason instanceof FailureReason.ReaderSoftwareOutOfDate) == true) {
                    return new OfflinePaymentFailure.OfflineReaderSoftwareOutOfDate(translations);
                }
                // Reached for any unlisted reason, and also for null, since instanceof is false
                // for null.
                return new OfflinePaymentFailure.OfflineTechnicalError(translations);
            }
        }
        // Only the NotLoggedIn and NotEligible cases reach this line.
        return new OfflinePaymentFailure.OfflineFeatureNotAvailable(translations);
    }
}

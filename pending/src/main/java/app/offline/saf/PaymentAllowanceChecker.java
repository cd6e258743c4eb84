/*
 * Decides whether an offline payment of a given amount may go ahead. It returns Allowed, or a
 * Rejected that holds the first failing reason. The checks run in a fixed order: availability,
 * config, security, stored count, stored total, per-transaction maximum, then minimum.
 */
package app.offline.saf;

import app.offline.OfflineConfig;
import app.offline.state.OfflineState;
import devicecheck.SecurityChecker;
import offlinepayment.OfflinePaymentLimits;
import payment.failure.FailureReason;

public final class PaymentAllowanceChecker implements PaymentAllowance {
    private final OfflineState state;

    public PaymentAllowanceChecker(OfflineState state) {

        this.state = state;
    }


    @Override
    public Result check(long amount, OfflineConfig offlineConfig) {
        if (state.isOfflineAvailable()) {
            if (offlineConfig != null && offlineConfig.isAvailable() && offlineConfig.hasValidAmountRange()) {
                SecurityChecker.CheckResult checkResult = state.getSecurityCheck();
                if (checkResult instanceof SecurityChecker.CheckResult.Failed) {
                    return new Result.Rejected(((SecurityChecker.CheckResult.Failed) checkResult).getReason());
                } else if (((state.getStoreCounters().getCount() + 1) > offlineConfig.getStorageCountLimit())) {
                    return new Result.Rejected(new FailureReason.OfflineStorageLimitReached());
                } else {
                    OfflinePaymentLimits ofline;
                    // Limits held by the state take priority. Only when there are none is the
                    // result of b_2.b for offlineConfig used.
                    if ((ofline = state.getLimits()) == null) {
                        ofline = com.torlatro.sdk.feature.cardreader.payment.configuration.b_2.b(offlineConfig);
                    }
                    // Example: 900 stored plus 150 against a total maximum of 1000 gives 1050, so
                    // the payment is rejected before the per-transaction check.
                    if (state.getStoreCounters().getTotalAmount() + amount > ofline.getMaxTotalAmount()) {
                        return new Result.Rejected(new FailureReason.OfflineAmountLimitReached());
                    } else if (amount > ofline.getMaxTransactionAmount()) {
                        return new Result.Rejected(new FailureReason.AmountTooHigh());
                    } else {
                        // Both bounds are inclusive: an amount equal to the maximum or to
                        // getApproveAmountMin is allowed.
                        return (Result) (amount < offlineConfig.getApproveAmountMin() ? new Result.Rejected(new FailureReason.AmountTooLow()) : Result.Allowed.INSTANCE);
                    }
                }
            } else {
                return new Result.Rejected(new FailureReason.NotEligible());
            }
        } else {
            return new Result.Rejected(new FailureReason.NotEligible());
        }
    }
}

/*
 * Decides whether a payment may be taken offline by running checks in a fixed order and stopping
 * at the first failure. evaluate first requires the reader configuration to report
 * store-and-forward as supported, then hands over to evaluateOffline. evaluateOffline rejects a
 * payment whose local UUID is already recorded. It then checks the reader model and the
 * stored-payment limits, and finally the stored-event count. Each failure becomes an ActionResult
 * with an offline failure screen, and passing every check yields NoAction. Limit rejections can
 * also be sent to analytics.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import app.payments.analytics.Analytics;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.Translations;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported;
import cardreader.ReaderConfiguration;
import payment.failure.FailureReason;
import limits.SafCheck;
import app.offline.OfflineConfig;
import storage.ReaderEvents;
import app.payment.cardreader.PaymentSession;
import app.payment.cardreader.PaymentUtils;

import java.util.Iterator;
import java.util.UUID;

public final class StoreAndForwardPolicy implements ReadPolicy {
    private final Translations translations;
    private final ReaderEvents readerEvents;
    private final Analytics analytics;

    public StoreAndForwardPolicy(Translations translations, ReaderEvents readerEvents, Analytics analytics) {
        super();
        this.translations = translations;
        this.readerEvents = readerEvents;
        this.analytics = analytics;
    }

    /**
     * Returns an ActionResult when the model is not accepted or a limit check rejects the payment,
     * and NoAction otherwise.
     */
    private final ReadResult resolveAction(PaymentSession paymentSession, ReaderModel readerModel, boolean trackLimitReached) {
        // Only MirivoV3 and MirivoTerminal2 are accepted; any other model fails before the limits
        // are checked.
        if (readerModel != ReaderModel.MirivoV3 && readerModel != ReaderModel.MirivoTerminal2) {
            return new ReadResult.ActionResult(new OfflinePaymentFailure.OfflineReaderNotSupported(translations));
        }
        // first offline configuration that belongs to this reader model, if any
        Iterator iterator = paymentSession.getConfiguration().getCardRules().iterator();
        // Stays null when no rule matches this model, and that null is passed on to the limit
        // check.
        OfflineConfig offlineConfig = null;
        while (iterator.hasNext()) {
            OfflineConfig candidate = (OfflineConfig) iterator.next();
            if (candidate != null && candidate.getReaderModel() == readerModel) {
                offlineConfig = candidate;
                break;
            }
        }

        // The session amount and the model's offline config are checked together. The reason
        // inside a Rejected result drives both the analytics label and the screen.
        SafCheck.Result result = this.readerEvents.evaluate(PaymentUtils.getAmount(paymentSession), offlineConfig);
        if ((result instanceof SafCheck.Result.Rejected) == true) {
            if (trackLimitReached) {
                this.reportLimit(paymentSession, ((SafCheck.Result.Rejected) result).getReason());
            }
            return new ReadResult.ActionResult(ScreenFactory.createScreen(((SafCheck.Result.Rejected) result).getReason(), translations));
        }
        return ReadResult.NoAction.INSTANCE;
    }

    private final void reportLimit(PaymentSession paymentSession, FailureReason reason) {
        String limitType;
        // Only three limit reasons produce an event. For example, OfflineAmountLimitReached is
        // sent as TotalAmount, while any other reason returns without reporting anything.
        if ((reason instanceof FailureReason.OfflineStorageLimitReached) == true) {
            limitType = "TotalCount";
        } else if ((reason instanceof FailureReason.OfflineAmountLimitReached) == true) {
            limitType = "TotalAmount";
        } else if ((reason instanceof FailureReason.AmountTooHigh) == true) {
            limitType = "MaxAmount";
        } else {
            return;
        }
        this.analytics.handleEvent(new Analytics.StoreAndForwardEvent.ExceededLimit(paymentSession, limitType));
    }

    @Override
    public ReadResult evaluate(PaymentSession paymentSession, ReaderModel readerModel, ReaderConfiguration readerConfiguration, boolean trackLimitReached) {
        // Any value other than Supported fails here, before the duplicate and limit checks run.
        if (readerConfiguration.getStoreAndForwardSupported() != StoreAndForwardSupported.Supported) {
            return new ReadResult.ActionResult(new OfflinePaymentFailure.OfflineReaderNotSupported(translations));
        }
        return evaluateOffline(paymentSession, readerModel, trackLimitReached);
    }

    @Override
    public ReadResult evaluateOffline(PaymentSession paymentSession, ReaderModel readerModel, boolean trackLimitReached) {
        UUID localUuid = PaymentUtils.getLocalUuid(paymentSession);
        String localUuidString = null;
        if (localUuid != null) {
            localUuidString = localUuid.toString();
        }

        // A session without a local UUID skips the duplicate check instead of failing.
        if (localUuidString != null && this.readerEvents.contains(localUuidString) == true) {
            return new ReadResult.ActionResult(new OfflinePaymentFailure.OfflinePaymentDuplicated(translations));
        }

        ReadResult readResult = resolveAction(paymentSession, readerModel, trackLimitReached);

        // A failure from the model or limit checks is returned as it is, so the count check runs
        // only when those checks pass.
        if ((readResult instanceof ReadResult.ActionResult) == true) {
            return readResult;
        }

        Long count = this.readerEvents.getCount();
        // Reaching the stored-event count limit is reported with the max-time-exceeded screen.
        if (this.readerEvents.isLimitReached(count) == true) {
            return new ReadResult.ActionResult(new OfflinePaymentFailure.OfflineMaxTimeExceeded(translations));
        }
        return ReadResult.NoAction.INSTANCE;
    }
}

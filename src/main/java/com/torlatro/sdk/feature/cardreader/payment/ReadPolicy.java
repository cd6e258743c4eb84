/*
 * Decides whether a card read may go ahead as an offline payment. The result is either NoAction or
 * an ActionResult that carries the failure to show. evaluate also takes the reader configuration,
 * while evaluateOffline does without it. The factory builds a StoreAndForwardPolicy.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import app.payments.analytics.Analytics;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.Translations;
import cardreader.ReaderConfiguration;
import storage.ReaderEvents;
import app.payment.cardreader.PaymentSession;

public interface ReadPolicy {
    ReadPolicyFactory FACTORY = ReadPolicyFactory.INSTANCE;

    /**
     * trackLimitReached controls whether a limit rejection is also reported to analytics.
     */
    ReadResult evaluate(PaymentSession paymentSession, ReaderModel readerModel, ReaderConfiguration readerConfiguration, boolean trackLimitReached);

    ReadResult evaluateOffline(PaymentSession paymentSession, ReaderModel readerModel, boolean trackLimitReached);

    static final class ReadPolicyFactory {

        static final ReadPolicyFactory INSTANCE = new ReadPolicyFactory();

        private ReadPolicyFactory() {
        }

        public final ReadPolicy create(Translations translations, ReaderEvents readerEvents, Analytics analytics) {
            return new StoreAndForwardPolicy(translations, readerEvents, analytics);
        }
    }
}

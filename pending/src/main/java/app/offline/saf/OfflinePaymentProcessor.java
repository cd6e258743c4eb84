/*
 * Declares the operations for card payments taken offline: creating a payment UUID, building
 * PaymentDetails for a receipt, and handing out the forward service. It extends OfflineState, so
 * any implementation also exposes that state. The nested Companion is how an implementation is
 * obtained here: createProcessor wires its arguments into an OfflineForwardManager.
 */
package app.offline.saf;

import androidx.work.WorkManager;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.payment.network.MerchantDeclineReason;
import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData;

import app.cardreader.CardReaderInfo;
import app.location.LocationSample;
import app.network.NetworkClientFactory;
import app.offline.forward.ForwardStats;
import app.offline.state.OfflineState;
import app.offline2.OfflinePaymentHandler;
import app.payment.cardreader.PaymentDetails;
import app.payment.cardreader.PaymentRequest2;
import app.payment.cardreader.PaymentSession;
import app.payments.analytics.Analytics;
import app.terminal.ObjectTypeInfo;
import app.time.TimeSource;
import device2.Environment;
import devicecheck.SecurityChecker;
import offline.OfflineConfigStore;

import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public interface OfflinePaymentProcessor extends OfflineState {

    /**
     * Reads Companion.INSTANCE, so callers write
     * OfflinePaymentProcessor.COMPANION.createProcessor(...) and share one Companion.
     */
    public static final Companion COMPANION = Companion.INSTANCE;
    UUID createPaymentId(ObjectTypeInfo user, CardReaderInfo cardReader, PaymentSession paymentSession, List items,
                         List taxes, MerchantDeclineReason declineReason, Environment environment, LocationSample locationSample);

    /**
     * NoSuchAlgorithmException and JSONException are checked exceptions, so every caller must
     * catch them or declare them.
     */
    public PaymentDetails createReceipt(ObjectTypeInfo user, CardReaderInfo cardReader, PaymentSession paymentSession,
                                        PaymentRequest2 request, Environment environment, List taxes, OfflineReceiptData receiptData,
                                        LocationSample locationData) throws NoSuchAlgorithmException, JSONException;

    com.torlatro.sdk.feature.cardreader.payment.offline.forward.f_2 getForwardService();


    public static final class Companion {

        public final OfflinePaymentProcessor createProcessor(WorkManager workManager, com.torlatro.sdk.core.auth.merchant.a_2 auth, EventsLoop eventsLoop, OfflinePaymentStore offlinePaymentStore, ForwardStats forwardStats, TimeSource timeSource,
                                                             SecurityChecker securityChecker, NetworkClientFactory networkClientFactory, Environment environment,
                                                             OfflineConfigStore offlineConfigStore, Analytics analytics) {
            // Each call builds a new manager. The handler comes from
            // OfflinePaymentHandler.factory.create() and goes fourth among the constructor
            // arguments. The other dependencies keep this method's parameter order.
            return (OfflinePaymentProcessor) (new OfflineForwardManager(workManager, auth, eventsLoop, OfflinePaymentHandler.factory.create(), offlinePaymentStore, forwardStats,
                    timeSource, securityChecker, networkClientFactory, environment, offlineConfigStore, analytics));
        }
        static final Companion INSTANCE = new Companion();

        /**
         * Private, so INSTANCE is the only Companion.
         */
        private Companion() {
        }
    }
}

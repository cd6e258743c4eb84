/*
 * Declares the operations for forwarding stored offline payments: a general forward pass, a retry
 * of one payment, and cancellation. The two forwarding methods are Kotlin suspend functions seen
 * from Java. Each takes a Continuation and returns either a ForwardDecision or a suspension
 * marker. A singleton factory builds ForwardPaymentManagerImpl from the payment manager, store,
 * device status, network client factory, merchant auth, environment, WorkManager, analytics and a
 * shared flow.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward;

import androidx.work.WorkManager;

import com.torlatro.sdk.core.auth.merchant.MerchantAuth;

import device2.Environment;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableSharedFlow;

import app.network.NetworkClientFactory;

import app.offline.saf.OfflinePaymentStore;

import device.DeviceStatusProvider;
import offlinepayment.OfflinePaymentManager;

import app.payments.analytics.Analytics;

public interface ForwardPaymentManager {

    public static final class ForwardPaymentManagerFactory {
        static final ForwardPaymentManager.ForwardPaymentManagerFactory INSTANCE = new ForwardPaymentManagerFactory();

        private ForwardPaymentManagerFactory() {
        }

        public final ForwardPaymentManager create(OfflinePaymentManager offlinePaymentProcessor, OfflinePaymentStore offlinePaymentStore, DeviceStatusProvider forwardStats, NetworkClientFactory networkClientFactory, MerchantAuth merchantAuth, Environment environment, WorkManager workManager, Analytics analytics, MutableSharedFlow mutableSharedFlow) {
            // Always passes Dispatchers.getIO() as the last argument, so callers of create cannot
            // choose the dispatcher.
            return new ForwardPaymentManagerImpl(offlinePaymentProcessor, offlinePaymentStore, forwardStats, networkClientFactory, merchantAuth, environment, workManager, analytics, mutableSharedFlow, Dispatchers.getIO());
        }
    }

    public static final ForwardPaymentManager.ForwardPaymentManagerFactory INSTANCE = ForwardPaymentManager.ForwardPaymentManagerFactory.INSTANCE;

    /**
     * Not a suspend function, so it returns without a Continuation.
     */
    public void cancelForwarding();

    /**
     * Because it suspends, a Java caller must handle both a ForwardDecision result and a
     * suspension marker.
     */
    public Object retryForward(OfflinePayment offlinePayment, Continuation<? super ForwardDecision> continuation);

    public Object doForward(Continuation<? super ForwardDecision> continuation);
}

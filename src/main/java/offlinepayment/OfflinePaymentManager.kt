package offlinepayment

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.network.NetworkClientFactory
import app.payments.analytics.Analytics
import cardreader.storage.LimitsStorage
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.ForwardPaymentManager
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.ForwardWorkRequests
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflineForwardQueue
import kotlinx.coroutines.flow.MutableSharedFlow
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.RetentionWorkRequests
import device.DeviceStatusProvider
import device2.Environment
import events.EventObserver
import offline.OfflineConfigStore
import offlinestorage.OfflinePaymentManagerStorage
import profile.UserProfile
import storage.ReaderEvents

/**
 * Keeps the card payments taken while offline until they are forwarded. Stored payments are kept
 * for the retention period only; the retention worker asks for the expired ones to be dropped.
 * As [ReaderEvents] it is what the store-and-forward read policy checks a new offline payment against.
 */
interface OfflinePaymentManager : ReaderEvents {

    /** Drops the stored payments, approved and declined, whose retention period has ended. */
    suspend fun removeExpiredPayments()

    /** The stored payments still waiting to be forwarded. */
    val forwarder: OfflineForwardQueue

    /** Sends the stored payments to the backend; the forward workers run it. */
    val forwardService: ForwardPaymentManager

    /** Whether the signed-in merchant has store and forward, so that stored payments are forwarded. */
    fun isForwardEnabled(): Boolean

    companion object {
        /**
         * The manager over the offline payment database, on the platform clock. While a merchant is
         * signed in the retention work runs: once at each sign-in and then periodically. At sign-in
         * with store and forward the stored payments are forwarded; at sign-out forwarding stops.
         */
        @Suppress("LongParameterList", "UNUSED_PARAMETER")
        fun create(
            workManager: WorkManager,
            merchantAuth: MerchantAuth,
            eventsLoop: EventsLoop,
            transactionEntityStorage: TransactionEntityStorage,
            deviceStatusProvider: DeviceStatusProvider,
            limitsStorage: LimitsStorage,
            storage: OfflinePaymentManagerStorage,
            connectionMonitor: NetworkClientFactory,
            platform: Environment,
            configStore: OfflineConfigStore,
            eventsReporter: Analytics,
        ): OfflinePaymentManager {
            val manager = OfflinePaymentManagerImpl(transactionEntityStorage, platform.clock, configStore)
            // Late collectors still receive up to the last 100 forward results.
            manager.forwardService = ForwardPaymentManager.INSTANCE.create(
                manager, transactionEntityStorage, deviceStatusProvider, connectionMonitor, merchantAuth,
                platform, workManager, eventsReporter, MutableSharedFlow<PaymentResult>(replay = 100)
            )
            var forwarding = false
            merchantAuth.session.subscribe(EventObserver<UserProfile?> { profile ->
                manager.storeKey = profile?.terminalLocaleString
                manager.forwardEnabled = profile?.supportedReaders?.contains("android-sdk-store-and-forward") == true
                if (profile != null) enqueueRetentionWork(workManager)
                // Forwarding starts once per signed-in session, at the first profile with store
                // and forward, and stops at sign-out only if it had started.
                if (profile != null && manager.forwardEnabled && !forwarding) {
                    enqueueForwardWork(workManager)
                    forwarding = true
                }
                if (profile == null && forwarding) {
                    stopForwarding(workManager, manager.forwardService)
                    forwarding = false
                }
            }, eventsLoop)
            return manager
        }

        private fun enqueueForwardWork(workManager: WorkManager) {
            workManager.enqueueUniqueWork(
                "work_manager_unique_name_saf_forward",
                ExistingWorkPolicy.KEEP,
                ForwardWorkRequests.buildForwardRequest()
            )
        }

        /** Cancels the forward and retry work (they share one tag) and the running forward queue. */
        private fun stopForwarding(workManager: WorkManager, forwardService: ForwardPaymentManager) {
            workManager.cancelAllWorkByTag("work_manager_tag_saf_forward_worker")
            forwardService.cancelForwarding()
        }

        private fun enqueueRetentionWork(workManager: WorkManager) {
            // REPLACE reruns the one-time pass at each sign-in; KEEP leaves the periodic schedule as it is.
            workManager.enqueueUniqueWork(
                "work_manager_unique_name_saf_retention_once",
                ExistingWorkPolicy.REPLACE,
                RetentionWorkRequests.createOneTimeRetention()
            )
            workManager.enqueueUniquePeriodicWork(
                "work_manager_unique_name_saf_retention_period",
                ExistingPeriodicWorkPolicy.KEEP,
                RetentionWorkRequests.createPeriodicRetention()
            )
        }
    }
}

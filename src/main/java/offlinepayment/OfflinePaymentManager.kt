package offlinepayment

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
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
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflinePayment
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.RetryWorkRequests
import app.cardreader.CardReaderInfo
import app.location.LocationSample
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentSession
import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.feature.cardreader.payment.network.MerchantDeclineReason
import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData
import readerflow.ConfirmedByReader
import java.util.UUID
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

    /**
     * Stores a payment the reader approved offline (its confirmation [request], the online-auth [events] it gave and
     * its offline [receipt]) and has it forwarded; returns its payment details, under its local id as receipt number.
     */
    fun storeApproved(
        user: ObjectTypeInfo?, reader: CardReaderInfo, session: PaymentSession, request: ConfirmedByReader,
        platform: Environment, events: List<*>, receipt: OfflineReceiptData, location: LocationSample?,
    ): PaymentDetails

    /** Stores a payment declined offline, to be reported to the backend, and has it forwarded; returns its local id. */
    fun storeDeclined(
        user: ObjectTypeInfo?, reader: CardReaderInfo, session: PaymentSession, events: List<*>, descriptors: List<*>,
        reason: MerchantDeclineReason, platform: Environment, location: LocationSample?,
    ): UUID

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
            manager.stats = deviceStatusProvider
            manager.events = eventsReporter
            manager.forward = { payment -> forwardStored(workManager, merchantAuth, payment) }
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

        /**
         * A payment just stored is forwarded while a merchant is signed in: by the forward work, or, while that runs
         * (enqueueing it again would keep the running one), by a retry of its own, at once.
         */
        private fun forwardStored(workManager: WorkManager, merchantAuth: MerchantAuth, payment: OfflinePayment) {
            if (!merchantAuth.isLoggedIn()) return
            val state = workManager.getWorkInfosForUniqueWork("work_manager_unique_name_saf_forward").get()?.firstOrNull()?.state
            if (state == WorkInfo.State.RUNNING) {
                workManager.enqueueUniqueWork(
                    "forward_tx_work_${payment.localTransactionId}",
                    ExistingWorkPolicy.KEEP,
                    RetryWorkRequests.createRetryRequest(payment, 0L)
                )
            } else {
                enqueueForwardWork(workManager)
            }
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

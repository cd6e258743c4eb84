package offlinepayment

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.network.NetworkClientFactory
import app.payments.analytics.Analytics
import cardreader.storage.LimitsStorage
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflineForwardQueue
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

    companion object {
        /**
         * The manager over the offline payment database, on the platform clock. While a merchant is
         * signed in the retention work runs: once at each sign-in and then periodically.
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
            merchantAuth.session.subscribe(EventObserver<UserProfile?> { profile ->
                manager.storeKey = profile?.terminalLocaleString
                if (profile != null) enqueueRetentionWork(workManager)
            }, eventsLoop)
            return manager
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

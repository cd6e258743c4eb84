package options

import app.cardreader.storage.StorageProvider
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import device2.Environment
import events.EventObserver
import events.ReaderSettings
import offline.OfflineConfigStore

/**
 * What the readers run under, as the readers manager builds it: the readers' events, their
 * storage, the offline (stored payment) settings, the signed-in merchant, where transaction events
 * go, and the environment (clock, device).
 */
class ReaderOptions private constructor(
    val readerSource: ReaderSettings<*>,
    val storage: StorageProvider,
    val offlineConfig: OfflineConfigStore,
    val merchantAuth: MerchantAuth,
    val eventSink: EventObserver<Any>,
    val environment: Environment,
) {
    companion object {
        fun create(
            readerSource: ReaderSettings<*>,
            storage: StorageProvider,
            offlineConfig: OfflineConfigStore,
            merchantAuth: MerchantAuth,
            eventSink: EventObserver<Any>,
            environment: Environment,
        ): ReaderOptions = ReaderOptions(readerSource, storage, offlineConfig, merchantAuth, eventSink, environment)
    }
}

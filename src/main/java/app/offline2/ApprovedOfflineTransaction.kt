/*
 * Bundles, as one immutable value, the data kept for an offline-approved payment: user, reader and
 * session details, the reader-confirmed configuration, receipt data, optional location, storage
 * handles, a retention period and the payment session id.
 */
package app.offline2

import app.cardreader.CardReaderInfo
import app.location.LocationSample
import app.payment.cardreader.PaymentSession
import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData
import device.DeviceStatusProvider
import device2.Environment
import readerflow.ConfirmedByReader
import java.util.UUID

/**
 * onlineAuthEvent is an untyped list, so callers must know its element type themselves;
 * retentionSeconds is in seconds, while the stored records carry their own expiry times.
 */
data class ApprovedOfflineTransaction(val userConfig: ObjectTypeInfo?, val readerInfo: CardReaderInfo, val transactionInfo: PaymentSession, val txConfig: ConfirmedByReader, val platform: Environment, val onlineAuthEvent: List<*>, val offlinePaymentStorage: OfflinePaymentStorage, val offlineLimitationsStorage: DeviceStatusProvider, val offlineReceiptData: OfflineReceiptData, val retentionSeconds: Long, val location: LocationSample?, val paymentSessionId: UUID)

/*
 * Bundles, as one immutable value, the data kept for a declined offline payment: the transaction
 * reference, decline reason, amount, platform, storage handles, retention period, optional
 * location and payment session id.
 */
package app.offline2

import app.location.LocationSample
import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.network.MerchantDeclineReason
import device.DeviceStatusProvider
import device2.Environment
import java.util.UUID

/**
 * readerEvent and descriptors are untyped lists; their element types are not fixed here.
 */
data class DeclinedOfflineTransaction(val userConfig: ObjectTypeInfo?, val transactionReference: TransactionReference, val readerEvent: List<*>, val descriptors: List<*>, val declineReason: MerchantDeclineReason, val amount: Long, val platform: Environment, val declinedOfflinePaymentStorage: DeclinedPaymentStorage, val offlineLimitationsStorage: DeviceStatusProvider, val retentionSeconds: Long, val location: LocationSample?, val paymentSessionId: UUID)

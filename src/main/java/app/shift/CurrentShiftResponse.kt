/*
 * Data class for a current-shift reply: a required ServerResult plus optional shift details,
 * monetary totals and item lists. Properties marked Contextual are resolved through serializers
 * registered in the Json SerializersModule at runtime. If none is registered, encoding or decoding
 * those properties fails.
 */
package app.shift

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Shift
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import remote.AuthRemote

/**
 * Several properties read different JSON keys, for example merchId fills openedMerchantId. Absent
 * keys decode to null, except shiftClosedDueToMaxReceipts, which defaults to false.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.shift.CurrentShiftResponse")
data class CurrentShiftResponse(
    @Contextual val result: ServerResult,
    val shiftExist: Boolean? = null,
    val deviceShiftId: Long? = null,
    val started: Long? = null,
    @SerialName("merchId") val openedMerchantId: Long? = null,
    @SerialName("merchantNameOpened") val openedMerchantName: String? = null,
    val cashOnStart: Long? = null,
    val shiftNumber: Long? = null,
    val payments: List<@Contextual Shift.PaymentShiftItem>? = null,
    val items: List<@Contextual AuthRemote.ShiftPaymentData>? = null,
    @SerialName("discounts")
    val discountItems: List<@Contextual Shift.DiscountShiftItem>? = null,
    @SerialName("taxes")
    val taxItems: List<@Contextual Shift.ShiftTax>? = null,
    @SerialName("amountGrossSales")
    val grossSales: Long? = null,
    @SerialName("amountTotalTendered")
    val tendered: Long? = null,
    @SerialName("amountTaxesAll")
    val taxesAll: Long? = null,
    @SerialName("amountTaxesAdded")
    val taxesAdded: Long? = null,
    @SerialName("amountDiscountsAll")
    val discountsAll: Long? = null,
    @SerialName("amountRefundsAll")
    val refundsAll: Long? = null,
    @SerialName("amountTips")
    val tips: Long? = null,
    val shiftClosedDueToMaxReceipts: Boolean = false,
)

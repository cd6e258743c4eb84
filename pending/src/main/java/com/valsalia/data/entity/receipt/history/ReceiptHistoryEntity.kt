package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.Tax
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Stored via kotlinx.serialization. Only name, comment, customerBonusBalance and qrCode have
 * defaults, so only they may be absent from decoded input; any other missing key makes decoding
 * fail. UUID fields need UUIDSerializer because UUID has no built-in serializer. Maps keyed by
 * entity objects use custom serializers because JSON object keys must be primitives by default;
 * such keys rely on entity equality, so equal entities share one entry.
 */
@Serializable
data class ReceiptHistoryEntity(
  @Serializable(with = UUIDSerializer::class) val localUUID: UUID,
  val listReceiptItems: List<ReceiptHistoryItemEntity>,
  val customerId: Long?,
  val diningOption: ReceiptHistoryDiningOptionEntity?,
  val serverId: Long,
  val orderNumber: String?,
  val di: Long,
  val cashRegisterNo: Int?,
  val printedNo: Int,
  val printedNoNewFormat: Boolean,
  val shiftId: Long?,
  val tsHistoried: Long,
  val name: String = "",
  val comment: String = "",
  val merchantId: Long,
  val merchantName: String?,
   val merchantPublicId:String?,
  val customerEmail: String?,
  val cashRegisterName: String,

  val listHistoryPayments: List<ReceiptHistoryPaymentEntity>,
  val sent:Boolean,
  val lang:String,
  val customerBonusBalance: Long?=null,
  val hideMerchantName:Boolean,
  @Serializable(with = UUIDSerializer::class) val openReceiptRef: UUID?,
  val openReceiptSyncId: Long?,
  val parentReceiptDate:Long?,
  @Serializable(with = UUIDSerializer::class) val parentBelroRioLocalUUID: UUID?,
  val parentBelroRioServerId:Long?,
  val parentBelroRioCashRegisterNo:Int?,
  val parentBelroRioPrintedNo:Int?,
    val parentBelroRioPrintedNoNewFormat: Boolean?,



  val totalOptionAmountsSum:Long,
  val  totalDiscountAmountsSum:Long,
  val  totalTaxAmountsSum:Long,
  val  finalAmountWithoutAddedTaxesBonusDiscountsAndOptions:Long,
  val  finalAmountWithoutAddedTaxesBonusAndDiscounts:Long,
  val  finalAmountWithoutAddedTaxesAndBonus:Long,
  val  finalAmountWithoutAddedTaxes:Long,
  val  finalAmount:Long,
  val totalBonusRedeemed:Long,
  val totalBonusEarned:Long,
    @Serializable(with = OptionMapAsListSerializer::class)  val mapTotalOptionAmountSums: Map<ReceiptHistoryModifierOptionEntity, Long>,
  @Serializable(with = DiscountMapAsListSerializer::class) val mapTotalDiscountAmountSums: Map<ReceiptHistoryDiscountEntity, Long>,
  @Serializable(with = TaxMapAsListSerializer::class)  val mapTotalTaxAmountSums: Map<ReceiptHistoryTaxEntity, Long>,
  @Serializable(with = TaxMapAsListSerializer::class)  val mapTotalTaxableAmountSums: Map<ReceiptHistoryTaxEntity, Long>,
  @Serializable(with = TaxMapAsListSerializer::class)  val mapTotalTaxBaseAmountSums: Map<ReceiptHistoryTaxEntity, Long>,
  val mapTotalTaxAmountSumsByType: Map<Tax.Type, Long>,
@Serializable(with = UUIDSerializer::class) val receiptStateID:UUID?,
  val qrCode: String?=null,


)

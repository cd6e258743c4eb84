/*
 * Converts sale and refund receipts into a flat, serializable history entity and back again. On
 * the write path, createFrom hands a ReceiptWithPayments to the private mapper. That mapper
 * converts each line item, payment and dining option, and every calculation map, replacing domain
 * keys with history entities. On the read path, mapToArchive rebuilds a BelroRio with
 * ParentReceiptItem lines, and mapToRefund rebuilds a RefundReceipt with ChildReceiptItem lines.
 * Both rebuild the totals through createReceiptTotals, which copies the stored sums rather than
 * recomputing them. Entity fields are paired with domain fields by these mappers, not by name (di
 * holds totalAmount, merchantId holds closedAt), so a field added on one side must be added to the
 * writer and to both readers.
 */
package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.Tax
import java.util.UUID
import kotlinx.serialization.Serializable
import com.valsalia.domain.DiningOption
import com.valsalia.domain.ModifierOption
import receipt.BelroRio
import receipt.ReceiptCalculation
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import app.receipt.ChildReceiptItem
import app.receipt.ParentReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptItemCalculation
import app.receipt.TaxedReceiptItem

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

/**
 * Public entry for the write path. It fails with ClassCastException if any line item is not a
 * TaxedReceiptItem, because the mapper casts each item with as instead of filtering. Nothing is
 * recalculated here: every total and per-key sum is copied from receipt.calculation, and each
 * payment goes through ReceiptHistoryPaymentEntity.createFrom.
 */
fun ReceiptHistoryEntity.Companion.createFrom(receipt: ReceiptWithPayments) = receipt.mapToReceiptHistoryEntity()

/**
 * Turns the stored totals back into a ReceiptCalculation by copying every number and converting
 * each map's keys to domain objects. Nothing is recomputed, so the result matches what was stored
 * even if the item data disagrees. Discount sums go into a sorted map ordered by the domain
 * discount's natural order, while the other maps become mutable copies. If two stored keys convert
 * to equal domain keys, mapKeys keeps only the later value and does not add them. For example,
 * sums 300 and 200 under two such discounts come back as 200 alone.
 */
private fun createReceiptTotals(entity: ReceiptHistoryEntity): ReceiptCalculation =
    ReceiptCalculation(
        optionAmountSums = entity.mapTotalOptionAmountSums.mapKeys { (k, _) -> k.mapToDomain() }.toMutableMap(),
        discountAmountSums = entity.mapTotalDiscountAmountSums.mapKeys { (k, _) -> k.mapToDomain() }.toSortedMap(),
        taxAmountSums = entity.mapTotalTaxAmountSums.mapKeys { (k, _) -> k.mapToDomain() }.toMutableMap(),
        taxableAmountSums = entity.mapTotalTaxableAmountSums.mapKeys { (k, _) -> k.mapToDomain() }.toMutableMap(),
        taxBaseAmountSums = entity.mapTotalTaxBaseAmountSums.mapKeys { (k, _) -> k.mapToDomain() }.toMutableMap(),
        taxAmountSumsByType = entity.mapTotalTaxAmountSumsByType.toMutableMap(),
        totalOptionAmountsSum = entity.totalOptionAmountsSum,
        totalDiscountAmountsSum = entity.totalDiscountAmountsSum,
        totalTaxAmountsSum = entity.totalTaxAmountsSum,
        finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = entity.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions,
        finalAmountWithoutAddedTaxesBonusAndDiscounts = entity.finalAmountWithoutAddedTaxesBonusAndDiscounts,
        finalAmountWithoutAddedTaxesAndBonus = entity.finalAmountWithoutAddedTaxesAndBonus,
        finalAmountWithoutAddedTaxes = entity.finalAmountWithoutAddedTaxes,
        finalAmount = entity.finalAmount,
        totalBonusRedeemed = entity.totalBonusRedeemed,
        totalBonusEarned = entity.totalBonusEarned,
    )

/**
 * When receiptStateID is null, every call makes a new random UUID, so two
 * reads of the same entity give different receiptStateId values. Items always come back as
 * ParentReceiptItem.
 */
fun ReceiptHistoryEntity.mapToArchive(refundReceipts: List<RefundReceipt>): BelroRio = BelroRio(
        listArchiveReceiptItems = listReceiptItems.map { it.mapToReceiptItemArchive() },
        id = serverId,
        sequence = orderNumber,
        totalAmount = di,
        ordinal = cashRegisterNo,
        number = printedNo,
        sequenced = printedNoNewFormat,
        parentId = shiftId,
        timeMillis = tsHistoried,
        name = name,
        comment = comment,
        customerId = customerId,
        diningOption = diningOption?.let { DiningOption(id = it.id, order = it.order, name = it.name, type = it.type) },
        closedAt = merchantId,
        subtitle = merchantName,
        code = merchantPublicId,
        cashierName = customerEmail,
        cashRegisterName = cashRegisterName,
        parentUuid = openReceiptRef,
        listArchivePayments = listHistoryPayments.map { entity ->
            entity.mapToDomain()
        },
        listRefundedReceipts = refundReceipts,
        prepaid = sent,
        lang = lang,
        taxChequeAmount = customerBonusBalance,
        // A sale the backend holds (sent, or read from it) is final: it can be refunded and e-mailed.
        finalized = hideMerchantName || sent,
        refundedId = openReceiptSyncId,
        receiptStateId = receiptStateID ?: UUID.randomUUID(),
        taxNumber = qrCode,
        receiptCalculation = createReceiptTotals(this),
    )

/**
 * Rebuilds a domain option with positional arguments, so their order must follow the
 * ModifierOption constructor. The second argument is always 0L because the history entity stores
 * only id, name, price, priority, modifierId and modifierPriority. Whatever the original option
 * held in that position is therefore lost in a round trip through mapToReceiptItemOptionHistory.
 */
private fun ReceiptHistoryModifierOptionEntity.mapToDomain() = ModifierOption(
    id,
    0L,
    name,
    price,
    priority,
    modifierId,
    modifierPriority,
)

/**
 * The safe casts fill the open-receipt fields and receiptStateID only for a BelroRio, and
 * the parent fields only for a RefundReceipt. Any other ReceiptWithPayments stores null in all of
 * them, and mapToRefund then rejects the entity.
 */
private fun ReceiptWithPayments.mapToReceiptHistoryEntity() = ReceiptHistoryEntity(
    localUUID = localUUID,
    listReceiptItems = lineItems.map { (it as TaxedReceiptItem).mapToReceiptHistoryItemEntity() },
    customerId = customerId,
    diningOption = diningOption?.let { option ->
        ReceiptHistoryDiningOptionEntity(
            id = option.id,
            order = option.order,
            name = option.name,
            type = option.type
        )
    },
    serverId = id,
    orderNumber = sequence,
    di = totalAmount,
    cashRegisterNo = ordinal,
    printedNo = number,
    printedNoNewFormat = sequenced,
    shiftId = parentId,
    tsHistoried = timeMillis,
    name = name,
    comment = comment,
    merchantId = closedAt,
    merchantName = subtitle,
    merchantPublicId = code,
    customerEmail = cashierName,
    cashRegisterName = cashRegisterName,
    listHistoryPayments = payments.map(ReceiptHistoryPaymentEntity.Companion::createFrom),
    sent = prepaid,
    lang = lang,
    customerBonusBalance = taxChequeAmount,
    hideMerchantName = finalized,
    openReceiptRef = ((this as? BelroRio)?.parentUuid),
    parentReceiptDate = ((this as? RefundReceipt)?.parentTimeMillis),
    openReceiptSyncId = ((this as? BelroRio)?.refundedId),
    parentBelroRioLocalUUID = ((this as? RefundReceipt)?.parentBelroRioLocalUUID),
    parentBelroRioServerId = ((this as? RefundReceipt)?.sourceReceiptId),
    parentBelroRioCashRegisterNo = ((this as? RefundReceipt)?.parentReceiptNumber),
    parentBelroRioPrintedNo = ((this as? RefundReceipt)?.receiptNumber),
    parentBelroRioPrintedNoNewFormat = ((this as? RefundReceipt)?.parentSequenced),
    totalOptionAmountsSum = calculation.totalOptionAmountsSum,
    totalDiscountAmountsSum = calculation.totalDiscountAmountsSum,
    totalTaxAmountsSum = calculation.totalTaxAmountsSum,
    finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = calculation.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions,
    finalAmountWithoutAddedTaxesBonusAndDiscounts = calculation.finalAmountWithoutAddedTaxesBonusAndDiscounts,
    finalAmountWithoutAddedTaxesAndBonus = calculation.finalAmountWithoutAddedTaxesAndBonus,
    finalAmountWithoutAddedTaxes = calculation.finalAmountWithoutAddedTaxes,
    finalAmount = calculation.finalAmount,
    totalBonusRedeemed = calculation.totalBonusRedeemed,
    totalBonusEarned = calculation.totalBonusEarned,
    mapTotalOptionAmountSums = calculation.optionAmountSums.mapKeys { it.key.mapToReceiptItemOptionHistory() },
    mapTotalDiscountAmountSums = calculation.discountAmountSums.mapKeys {
        // Each domain discount becomes a history entity used as a map key. Discounts whose
        // entities are equal collapse into one entry that keeps the later sum instead of adding
        // them.
        ReceiptHistoryDiscountEntity.createFrom(it.key)
    },
    mapTotalTaxAmountSums = calculation.taxAmountSums.mapKeys { ReceiptHistoryTaxEntity.createFrom(it.key) },
    mapTotalTaxableAmountSums = calculation.taxableAmountSums.mapKeys { ReceiptHistoryTaxEntity.createFrom(it.key) },
    mapTotalTaxBaseAmountSums = calculation.taxBaseAmountSums.mapKeys { ReceiptHistoryTaxEntity.createFrom(it.key) },
    mapTotalTaxAmountSumsByType = calculation.taxAmountSumsByType,
    receiptStateID = (this as? BelroRio)?.receiptStateId,
    qrCode = taxNumber
)

/**
 * Flattens one calculated line item into a history entity. The three when expressions name only
 * ChildReceiptItem and ParentReceiptItem and compile as exhaustive, so a new item subtype must be
 * handled in each. A child item records its parent's local UUID and childIndex, while a parent
 * item records its sequenceNumber and leaves those null. These nulls decide which reader can
 * rebuild the item later. Options are saved as a plain list of the map's values, dropping the
 * keys, and variation values are saved as their toString() text. Tax map keys are kept and only
 * their values are converted.
 */
fun TaxedReceiptItem.mapToReceiptHistoryItemEntity() = ReceiptHistoryItemEntity(
    localUUID = localUUID,
    parentReceiptItemLocalUUID = when (this) {
        is ChildReceiptItem -> parentReceiptItemLocalUUID
        is ParentReceiptItem -> null
    },
    productId = index,
    name = name,
    salePrice = price,
    quantity = quantity,
    isWeightItem = freeQuantity,
    isFreePrice = freePrice,
    primeCost = unitCost,
    comment = comment,
    productCategoryId = linkedId,
    serverId = baseAmount,
    parentReceiptItemServerId = when (this) {
        is ChildReceiptItem -> childIndex
        is ParentReceiptItem -> null
    },
    orderNumber = label,
    options = options.values.map { it.mapToReceiptItemOptionHistory() },
    taxes = taxes.mapValues { ReceiptHistoryTaxEntity.createFrom(it.value) },
    variation = variations?.let { variation ->
        ReceiptHistoryItemVariationSnapshot(
            id = variation.variationId,
            values = variation.values.map { it.toString() }
        )
    },
    mapOptionAmountSums = calculation.mapOptionAmountSums.mapKeys { it.key.mapToReceiptItemOptionHistory() },
    mapDiscountAmountSums = calculation.mapDiscountAmountSums.mapKeys {
        // The same discounts appear here as keys and again in the discounts list below. Readers
        // rebuild mapDiscounts from that list, keyed by each discount's key, and not from these
        // keys.
        ReceiptHistoryDiscountEntity.createFrom(it.key)
    },
    mapTaxAmountSums = calculation.mapTaxAmountSums.mapKeys {
        // Tax keys that convert to equal history entities collapse here too, keeping only the
        // later amount.
        ReceiptHistoryTaxEntity.createFrom(it.key)
    },
    mapTaxAmountSumsByType = calculation.mapTaxAmountSumsByType,
    mapTaxAmountSumsByTaxType = calculation.mapTaxAmountSumsByTaxType,
    optionAmountsSum = calculation.optionAmountsSum,
    discountAmountsSum = calculation.discountAmountsSum,
    taxAmountsSum = calculation.taxAmountsSum,
    amountWithoutAddedTaxesBonusDiscountsAndOptions = calculation.amountWithoutAddedTaxesBonusDiscountsAndOptions,
    amountWithoutAddedTaxesBonusAndDiscounts = calculation.amountWithoutAddedTaxesBonusAndDiscounts,
    amountWithoutAddedTaxesAndBonus = calculation.amountWithoutAddedTaxesAndBonus,
    amountWithoutAddedTaxes = calculation.amountWithoutAddedTaxes,
    amount = calculation.amount,
    bonusRedeemed = calculation.bonusRedeemed,
    bonusEarned = calculation.bonusEarned,
    discounts = discounts.values.map { ReceiptHistoryDiscountEntity.createFrom(it) },
    openReceiptItemSyncId = when (this) {
        is ParentReceiptItem -> sequenceNumber
        is ChildReceiptItem -> null
    },
)

/**
 * Rebuilds a line item for a sale archive. It always returns a ParentReceiptItem, even for an
 * entity written from a ChildReceiptItem, whose stored parent link and childIndex are then
 * ignored. Options are re-keyed by id and discounts by their key, so two stored options with one
 * id leave only the later one. sequenceNumber comes from openReceiptItemSyncId, which is null for
 * items written from a child. The calculation block is copied field by field, with discount sums
 * put back into a sorted map as in createReceiptTotals.
 */
fun ReceiptHistoryItemEntity.mapToReceiptItemArchive() = ParentReceiptItem(
    localUUID = localUUID,
    index = productId,
    name = name,
    price = salePrice,
    quantity = quantity,
    freePrice = isFreePrice,
    freeQuantity = isWeightItem,
    unitCost = primeCost,
    variations = variation?.let { item ->
        ReceiptItemBase.AppliedVariationSnapshot(
            variationId = item.id,
            values = item.values,
        )
    },
    comment = comment,
    linkedId = productCategoryId,
    baseAmount = serverId,
    label = orderNumber,
    mapOptions = options.map { it.mapToDomain() }.associateBy { it.id },
    mapDiscounts = discounts.map { it.mapToDomain() }.associateBy { it.key },
    mapTaxes = taxes.mapValues { it.value.mapToDomain() },
    receiptItemCalculation = ReceiptItemCalculation(
        mapOptionAmountSums = mapOptionAmountSums.mapKeys { it.key.mapToDomain() },
        mapDiscountAmountSums = this.mapDiscountAmountSums.mapKeys { it.key.mapToDomain() }.toSortedMap(),
        mapTaxAmountSums = this.mapTaxAmountSums.mapKeys { it.key.mapToDomain() },
        mapTaxAmountSumsByType = this.mapTaxAmountSumsByType.toMap(),
        mapTaxAmountSumsByTaxType = this.mapTaxAmountSumsByTaxType.toMap(),
        optionAmountsSum = this.optionAmountsSum,
        discountAmountsSum = this.discountAmountsSum,
        taxAmountsSum = this.taxAmountsSum,
        amountWithoutAddedTaxesBonusDiscountsAndOptions = this.amountWithoutAddedTaxesBonusDiscountsAndOptions,
        amountWithoutAddedTaxesBonusAndDiscounts = this.amountWithoutAddedTaxesBonusAndDiscounts,
        amountWithoutAddedTaxesAndBonus = this.amountWithoutAddedTaxesAndBonus,
        amountWithoutAddedTaxes = this.amountWithoutAddedTaxes,
        amount = this.amount,
        bonusRedeemed = this.bonusRedeemed,
        bonusEarned = this.bonusEarned,
    ),
    sequenceNumber = openReceiptItemSyncId
)

/**
 * Copies the six stored fields of a domain option into its history entity. It serves both for the
 * item options list and as the key converter for the option sum maps at item and receipt level, so
 * a field left out here is lost for all of them on read.
 */
private fun ModifierOption.mapToReceiptItemOptionHistory() = ReceiptHistoryModifierOptionEntity(
    id = id,
    name = name,
    price = price,
    priority = priority,
    modifierId = modifierId,
    modifierPriority = modifierPriority
)

/**
 * Rebuilds a line item for a refund as a ChildReceiptItem. requireNotNull throws
 * IllegalArgumentException when the entity was written from a ParentReceiptItem, since those
 * entities carry null in parentReceiptItemLocalUUID and parentReceiptItemServerId. mapToRefund
 * maps every item this way, so a single parent-origin item makes the whole refund fail to load.
 * Unlike mapToReceiptItemArchive, it does not pass on openReceiptItemSyncId. The calculation block
 * is copied the same way as for archive items.
 */
fun ReceiptHistoryItemEntity.mapToReceiptItemRefund(): ChildReceiptItem = ChildReceiptItem(
    localUUID = localUUID,
    index = productId,
    name = name,
    price = salePrice,
    quantity = quantity,
    freePrice = isFreePrice,
    freeQuantity = isWeightItem,
    unitCost = primeCost,
    variations = variation?.let { item ->
        ReceiptItemBase.AppliedVariationSnapshot(
            variationId = item.id,
            values = item.values,
        )
    },
    comment = comment,
    linkedId = productCategoryId,
    baseAmount = serverId,
    label = orderNumber,
    mapOptions = options.map { it.mapToDomain() }.associateBy { it.id },
    mapDiscounts = discounts.map { it.mapToDomain() }.associateBy { it.key },
    mapTaxes = taxes.mapValues { it.value.mapToDomain() },
    parentReceiptItemLocalUUID = requireNotNull(parentReceiptItemLocalUUID),
    childIndex = requireNotNull(parentReceiptItemServerId),
    receiptItemCalculation = ReceiptItemCalculation(
        mapOptionAmountSums = mapOptionAmountSums.mapKeys { it.key.mapToDomain() },
        mapDiscountAmountSums = this.mapDiscountAmountSums.mapKeys { it.key.mapToDomain() }.toSortedMap(),
        mapTaxAmountSums = this.mapTaxAmountSums.mapKeys { it.key.mapToDomain() },
        mapTaxAmountSumsByType = this.mapTaxAmountSumsByType.toMap(),
        mapTaxAmountSumsByTaxType = this.mapTaxAmountSumsByTaxType.toMap(),
        optionAmountsSum = this.optionAmountsSum,
        discountAmountsSum = this.discountAmountsSum,
        taxAmountsSum = this.taxAmountsSum,
        amountWithoutAddedTaxesBonusDiscountsAndOptions = this.amountWithoutAddedTaxesBonusDiscountsAndOptions,
        amountWithoutAddedTaxesBonusAndDiscounts = this.amountWithoutAddedTaxesBonusAndDiscounts,
        amountWithoutAddedTaxesAndBonus = this.amountWithoutAddedTaxesAndBonus,
        amountWithoutAddedTaxes = this.amountWithoutAddedTaxes,
        amount = this.amount,
        bonusRedeemed = this.bonusRedeemed,
        bonusEarned = this.bonusEarned
    ),
)

/**
 * Rebuilds a refund, so the entity must have been written from a RefundReceipt. Otherwise the
 * parent fields are null and requireNotNull throws IllegalArgumentException.
 */
fun ReceiptHistoryEntity.mapToRefund(): RefundReceipt = RefundReceipt(
    parentBelroRioLocalUUID = requireNotNull(parentBelroRioLocalUUID),
    sourceReceiptId = requireNotNull(parentBelroRioServerId),
    listRefundReceiptItems = listReceiptItems.map { it.mapToReceiptItemRefund() },
    id = serverId,
    sequence = orderNumber,
    totalAmount = di,
    ordinal = cashRegisterNo,
    number = printedNo,
    sequenced = printedNoNewFormat,
    parentReceiptNumber = parentBelroRioCashRegisterNo,
    receiptNumber = requireNotNull(parentBelroRioPrintedNo),
    parentSequenced = requireNotNull(parentBelroRioPrintedNoNewFormat),
    parentTimeMillis = parentReceiptDate,
    parentId = shiftId,
    timeMillis = tsHistoried,
    name = name,
    comment = comment,
    customerId = customerId,
    diningOption = diningOption?.let { DiningOption(it.id, it.order, it.name, it.type) },
    closedAt = merchantId,
    subtitle = merchantName,
    code = merchantPublicId,
    cashierName = customerEmail,
    cashRegisterName = cashRegisterName,
    listRefundPayments = listHistoryPayments.map { it.mapToDomain() },
    prepaid = sent,
    lang = lang,
    taxChequeAmount = customerBonusBalance,
    finalized = hideMerchantName,
    taxNumber = qrCode,
    receiptCalculation = createReceiptTotals(this),
)

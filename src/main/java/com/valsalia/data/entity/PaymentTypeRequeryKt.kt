/*
 * Maps a payment type between its domain form and its stored requery entity, in both directions.
 */
package com.valsalia.data.entity

import com.valsalia.domain.PaymentType

fun PaymentTypeRequeryEntity.fillFromDomain(paymentType: PaymentType) {
    setId(paymentType.id)

    method = paymentType.method.name.serverName
    connectionType = paymentType.method.connectionType

    readableName = paymentType.readableName

    roundingValue = paymentType.rounding?.value
    roundingType = paymentType.rounding?.type

    order = paymentType.order

    useTips = paymentType.useTips

    useCustomTips = paymentType.useCustomTips

    useRewardRedemption = paymentType.useRewardRedemption

    val tipsPreset = paymentType.tipsPreset
    // A null or empty preset is stored as an empty list; otherwise each element is cast to Long
    // and copied into a new ArrayList.
    this.tipsPreset = ArrayList(if (tipsPreset?.isNotEmpty() == true) tipsPreset.map { it as Long } else listOf<Long>())

    tipCalculationBase = paymentType.tipCalculationBase
}

fun PaymentTypeRequery.toDomain(): PaymentType {
    return PaymentType(
        id = id,
        method = PaymentType.Method.fromServerName(method, connectionType),
        readableName = readableName,
        order = order,
        useTips = useTips,
        useCustomTips = useCustomTips,
        tipsPreset = tipsPreset,
        rounding = roundingValue?.let { PaymentType.Rounding(it, roundingType) } ?: PaymentType.Rounding.default,
        useRewardRedemption = useRewardRedemption,
        tipCalculationBase = tipCalculationBase)
}

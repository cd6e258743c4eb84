/*
 * Declares the stored payment type: method, display order, an optional name, an optional rounding
 * type and value, the connection type, and tip and reward settings with an optional tip preset
 * list.
 */
package com.valsalia.data.entity

import com.valsalia.domain.PaymentType

import java.util.ArrayList

import io.requery.Persistable

interface PaymentTypeRequery : Persistable {
    val id: Long
    var method: String
    var order: Int
    var readableName: String?
    var roundingType: PaymentType.Rounding.RoundingType?
    var roundingValue: Long?
    var useTips: Boolean
    var connectionType: PaymentType.Method.ConnectionType
    var tipsPreset: ArrayList<Long>?
    var tipCalculationBase: PaymentType.TipCalculationBase
    var useCustomTips: Boolean
    var useRewardRedemption: Boolean
}

package com.valsalia.presentantion.core

import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentTypeWithConfigurationStatus

/**
 * Display texts and icons of payment types (implemented by [PaymentTypeLabels]).
 */
interface PaymentTypeResources {
    fun getLabel(paymentType: PaymentTypeWithConfigurationStatus): String

    fun getMethodTitleRes(method: PaymentType.Method): Int

    fun getMethodName(method: PaymentType.Method): String
}

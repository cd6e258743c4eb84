package com.valsalia.data.entity

import persistence.ProxyEntity

interface CurrentShiftDiscountRequery: ProxyEntity{
    val discountId: Long

    var name: String
    var amount: Long
    var value: Long
}

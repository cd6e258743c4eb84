package com.torlatro.android.entities

import kotlinx.serialization.Serializable

/**
 * Kind of tax the merchant charges.
 */
@Serializable
internal enum class TaxationType { VAT, SALES_TAX }

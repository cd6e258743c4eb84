package com.torlatro.android.entities

import kotlinx.serialization.Serializable

/**
 * Whether prices already hold the tax (INCLUSIVE) or it is added on top (EXCLUSIVE).
 */
@Serializable
internal enum class TaxationMode { INCLUSIVE, EXCLUSIVE }

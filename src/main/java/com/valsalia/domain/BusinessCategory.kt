package com.valsalia.domain

/**
 * The business type as the sign-up reports it: the analytics value is the key the backend knows
 * the type by, Mixpanel gets its readable label.
 */
object BusinessCategory {
    fun analytics(type: BusinessType): String = type.serverKey

    fun mixpanel(type: BusinessType): String = type.displayName
}

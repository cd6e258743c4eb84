package com.valsalia.domain

/**
 * An employee (or the owner) who can sign in on the POS with a PIN.
 */
data class Merchant(
    val id: Long,
    val name: String?,
    val pin: String?,
    val email: String,
    val owner: Boolean,
    val role: MerchantRole,
    val disabledHints: Set<DisabledHint> = emptySet(),
    val publicId: String? = null,
    val storeAccess: Boolean = false
) {

    fun hasNoName(): Boolean = name.isNullOrBlank()

    /** Hints the employee has switched off. */
    enum class DisabledHint {
        POS_ITEMS,
        POS_SETTINGS
    }
}

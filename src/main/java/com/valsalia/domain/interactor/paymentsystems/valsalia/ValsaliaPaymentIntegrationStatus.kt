/*
 * Integration states; isAvailableOrIntegrated is false only for UNAVAILABLE.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia

enum class ValsaliaPaymentIntegrationStatus {
    UNAVAILABLE,
    AVAILABLE,
    INTEGRATED,
    ;

    val isAvailableOrIntegrated: Boolean
        get() = this == INTEGRATED || this == AVAILABLE
}

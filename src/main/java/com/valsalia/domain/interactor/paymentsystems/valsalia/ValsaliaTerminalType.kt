/*
 * Serializable terminal kinds, each mapped to its own reader descriptor when resolving connect
 * targets.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia

import kotlinx.serialization.Serializable

@Serializable
enum class ValsaliaTerminalType {
    INTERNET,
    BLUETOOTH,
}

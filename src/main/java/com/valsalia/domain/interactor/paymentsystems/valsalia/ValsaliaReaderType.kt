/*
 * Three reader kinds; unlike ValsaliaTerminalType, this also includes TAP_TO_PAY.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia

enum class ValsaliaReaderType {
    TAP_TO_PAY,
    INTERNET,
    BLUETOOTH,
}

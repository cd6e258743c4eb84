package com.valsalia.domain.interactor.paymentsystems.valsalia

internal enum class ValsaliaReaderType {
    TAP_TO_PAY,
    INTERNET,
    BLUETOOTH,
}

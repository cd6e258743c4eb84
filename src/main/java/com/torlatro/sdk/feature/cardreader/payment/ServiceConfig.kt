package com.torlatro.sdk.feature.cardreader.payment

import app.payment.cardreader.PaymentUtils
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * Where the backend takes a reader's online authorisation: the path for the reader model and the
 * way the card was read (PaymentUtils.getMirivoPath; other models are refused there).
 */
class ServiceConfig private constructor() {

    fun authorizationPath(method: PaymentMethod, model: ReaderModel): String =
        PaymentUtils.getMirivoPath(method, model)

    companion object {
        fun create(): ServiceConfig = ServiceConfig()
    }
}

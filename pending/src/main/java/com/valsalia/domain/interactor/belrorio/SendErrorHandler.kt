package com.valsalia.domain.interactor.belrorio

import java.io.IOException

// IO failures are swallowed; anything else is rethrown.
private suspend fun PerformRefundCase.handleSendError(e: Throwable) {
    // On an IOException this returns normally, so the caller continues after a failed send.
    when (e) {
        is IOException -> {}
        else -> throw e
    }

}

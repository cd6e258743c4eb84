package com.valsalia.domain.interactor.processor

import com.valsalia.core.common.LogException

/**
 * Ошибка фиксации торговых номеров чека.
 */
internal class ReceiptTradeNumbersCommitFailed(
    di: Long,
    printedNo: Int,
    e: Throwable,
) : LogException(
    "ReceiptTradeNumbersCommitFailed: di=$di, printedNo=$printedNo",
    e,
)

package com.valsalia.presentantion.sale.sales.splitreceipt

import com.valsalia.core.common.LogException

/**
 * The fixed message marks a state expected to be unreachable; the split screen's view model logs
 * it when a retry still reports the open-ticket limit.
 */
internal class SplitIllegalStateExceptionalStateException(): LogException("Should not happen")

package com.valsalia.presentantion.sale.sales.splitreceipt

import com.valsalia.core.common.LogException

/**
 * The fixed message marks a state expected to be unreachable; as a private class, only this file
 * can throw it.
 */
private class SplitIllegalStateExceptionalStateException(): LogException("Should not happen")

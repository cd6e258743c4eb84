/*
 * These are the refund flow's navigation keys, and RefundFlowDispatcher maps each one to a
 * fragment; every key but Main is an AnimatedScreen.
 */
package com.valsalia.presentantion.belrorio.refund

import com.valsalia.presentantion.flow2.AnimatedScreen

sealed class RefundScreen {
    data object Main : RefundScreen()
    data class Quantity(val receiptItemServerId: Long) : RefundScreen(), AnimatedScreen
    data object Tip : RefundScreen(), AnimatedScreen
    data object SplitRefund : RefundScreen(), AnimatedScreen
    data object ApiStatus : RefundScreen(), AnimatedScreen
}

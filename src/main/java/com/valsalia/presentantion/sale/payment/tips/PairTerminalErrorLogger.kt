/*
 * Adapts Timber as a throwable callback, logging each error at error level.
 */
package com.valsalia.presentantion.sale.payment.tips

import timber.log.Timber

internal class PairTerminalErrorLogger(private val receiver: Timber.Forest): (Throwable) -> Unit {

    override fun invoke(p1: Throwable) = receiver.e(p1)
}

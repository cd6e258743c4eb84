package com.valsalia.presentantion.belrorio.refund

import timber.log.Timber

/**
 * A {@code Function1} implementation that calls a method
 * on an underlying object and discards its result.
 *
 */
internal class RefundMainViewModelOnGoToBackOfficeClick1(private val receiver: Timber.Forest) : (Throwable) -> Unit {

    /**
     * Sends the error to every planted Timber tree; with none planted, it logs nothing.
     */
    override fun invoke(e: Throwable) : Unit = receiver.e(e)
}

package com.valsalia.presentantion.belrorio.refund

/**
 * A {@code Function0} implementation that calls a method on
 * an underlying object and discards its result.
 *
 */
internal class RefundErrorClearAndBack3(private val receiver: RefundMainViewModel) : Function0<Unit> {

    /**
     * Holds the view model and runs clearAndBack on it each time it is invoked.
     */
    override fun invoke() : Unit = receiver.clearAndBack()
}

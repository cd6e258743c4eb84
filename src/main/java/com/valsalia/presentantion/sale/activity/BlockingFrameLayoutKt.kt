/*
 * Blocks touches on the layout while a suspending block runs. The finally clause re-enables them
 * even if the block throws or is cancelled.
 */
@file:JvmName("BlockingFrameLayoutKt")

package com.valsalia.presentantion.sale.activity

suspend fun BlockingFrameLayout.blockTouchesWhile(function: suspend () -> Unit) {
    setBlockingTouches(true)
    try {
        function()
    } finally {
        setBlockingTouches(false)
    }
}

package com.valsalia.presentantion.core

import android.app.Dialog

/**
 * Hands this dialog to the holder; the holder dismisses it with the others it tracks (DialogHolder.dismissAll).
 */
fun Dialog.disposeWith(disposable: DialogHolder) {
    disposable.register(this)
}

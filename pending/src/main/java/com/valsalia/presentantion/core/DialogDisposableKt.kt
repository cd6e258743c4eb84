package com.valsalia.presentantion.core

import android.app.Dialog

/**
 * Hands this dialog to the holder; any later dismissal is up to DialogHolder.attachTo.
 */
fun Dialog.disposeWith(disposable: DialogHolder) {
    disposable.attachTo(this)
}

package com.valsalia.presentantion.core

import android.app.Dialog

/**
 * Registers this dialog with the given holder.
 */
fun Dialog.disposeWith(disposable: DialogHolder) {
    disposable.register(this)
}

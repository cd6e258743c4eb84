package com.valsalia.presentantion.core

import android.app.Dialog

/**
 * Registers this dialog with the given holder.
 */
fun Dialog.disposeWith(disposable: DialogHolder) {
    disposable.register(this)
}

/** The call form most screens use: registers [dialog] with [holder] so it is dismissed with the view. */
object DialogDisposables {
    fun disposeWith(dialog: Dialog, holder: DialogHolder) = dialog.disposeWith(holder)
}

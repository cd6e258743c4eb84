package com.valsalia.presentantion.sale.favorites

/** Names of the dispatchers the edit-favorites module asks for. */
object DispatcherName {
    const val MAIN = "main"
}

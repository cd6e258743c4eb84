/*
 * Posts a block to the main dispatcher in GlobalScope and returns immediately.
 */
package com.belrono.unifiedepossdk.commons.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun runOnUiThread(block: () -> Unit) {
    GlobalScope.launch(Dispatchers.Main) {
        block()
    }
}

/*
 * Holds one shared instance whose lazy-list item lambda calls LoadingNextPage, so callers reuse
 * one lambda object.
 */
package com.valsalia.presentantion.belrorio.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class BelroRioListSingletons {

    companion object {
        val instance = BelroRioListSingletons()
    }

    val itemContent: (@Composable LazyItemScope.() -> Unit) = { LoadingNextPage() }
}

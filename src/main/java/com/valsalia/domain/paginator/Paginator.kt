/*
 * Declares a paginator contract that exposes its state as a StateFlow, accepts next-page and
 * reload actions through dispatch, and must be closed.
 */
package com.valsalia.domain.paginator

import java.io.Closeable
import kotlinx.coroutines.flow.StateFlow

interface Paginator : Closeable {

    val state: StateFlow<*>

    fun dispatch(action: PaginatorAction)

    sealed class PaginatorAction {
        data object LoadNextPage : PaginatorAction()
        data class Reload(val condition: Any) : PaginatorAction()
    }
}

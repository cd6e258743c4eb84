/*
 * Defines a contract for loading pages. load takes the current PaginationState and an Action. It
 * returns either Success, with the fetched items, the action and a state, or Error, with the
 * throwable and a state. The results flow emits separate commands to update, or to reset with a
 * new condition.
 */
package com.valsalia.domain.paginator

import kotlinx.coroutines.flow.Flow

interface PageLoader<Content : Any, Condition : Any> {
    val results: Flow<Command<Condition>>

    sealed class Command<out Condition : Any> {
        // Because the parameter is covariant, a Command<Nothing> object can serve any Condition.
        data object Update : Command<Nothing>()
        data class Reset<Condition : Any>(val condition: Condition) : Command<Condition>()
    }

    sealed class Action<out Condition : Any> {
        data object Next : Action<Nothing>()
        data object Update : Action<Nothing>()
        data object Reload : Action<Nothing>()
    }

    sealed interface Result<Content : Any, Condition : Any> {
        data class Success<Content : Any, Condition : Any>(
            val data: List<Content>,
            val type: Action<Condition>,
            val state: PaginationState<Content, Condition>
        ) : Result<Content, Condition>

        data class Error<Content : Any, Condition : Any>(
            val exception: Throwable,
            val state: PaginationState<Content, Condition>
        ) : Result<Content, Condition>
    }

    suspend fun load(
        state: PaginationState<Content, Condition>,
        action: Action<Condition>
    ): Result<Content, Condition>
}

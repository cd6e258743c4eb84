/*
 * Shorthands for parameterless cases that pass Unit as the parameter.
 */
package com.valsalia.domain.interactor

import kotlinx.coroutines.flow.Flow

suspend fun <R> UseCase<Unit, R>.executeSuspend(): R = invoke(Unit)

fun <R> FlowUseCase<Unit, R>.asFlow(): Flow<R> = execute(Unit)

package com.valsalia.domain.interactor

import kotlinx.coroutines.flow.Flow

/**
 * Both helpers pass Unit as params, for use cases that take none.
 */
suspend fun UseCase.executeSuspend(): Any? = execute(Unit)

fun FlowUseCase.asFlow(): Flow<*> = execute(Unit)

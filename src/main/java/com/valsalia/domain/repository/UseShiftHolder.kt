/*
 * Keeps a shared, cached answer to whether the owner profile uses shifts, and recomputes it each
 * time shiftTrigger fires. The init emission fills the trigger's replay slot, so the first
 * subscriber to observeIsUseShift starts a check at once. emitShiftChange asks for a fresh check
 * later. Failures travel as a Result and are rethrown only when a collector reads them.
 */
package com.valsalia.domain.repository

import com.valsalia.domain.ResultHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn

class UseShiftHolder(
    dispatcher: CoroutineDispatcher,
    private val profileRepository: OwnerProfileRepository) {

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    private val shiftTrigger = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // 1. Кэшированный результат в формате Result<Boolean>
    private val shiftUpdatingChain = shiftTrigger
        .mapLatest { checkIsUseShift() }
        .distinctUntilChanged()
        .shareIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(0, 0),
            replay = 1
        )

    init {
        // Первый запуск при инициализации
        shiftTrigger.tryEmit(Unit)
    }

    // 2. Возвращаем Result, не выбрасываем исключения
    private suspend fun checkIsUseShift(): Result<Boolean> {
        // A missing owner profile counts as false.
        return ResultHandler.handle(runCatching { profileRepository.observeOwnerProfile().first()?.useShifts ?: false })
    }

    // 3. Работа с кэшированным результатом
    fun observeIsUseShift(): Flow<Boolean> = shiftUpdatingChain
        .map { result ->
            result.getOrThrow() // Распаковываем при чтении
        }

    fun emitShiftChange() {
        // With replay 1 and DROP_OLDEST, this tryEmit never fails. If nobody is subscribed, the
        // trigger waits in the replay slot for the next subscriber.
        shiftTrigger.tryEmit(Unit)
    }
}

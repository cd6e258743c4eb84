/*
 * Use case that takes no input and returns the ReaderSupport from the ValsaliaReaderProvider,
 * passing the dispatcher on to UseCase.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class ReaderSupportCase(
    private val supportChecker: ValsaliaReaderProvider,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, ReaderSupport>(dispatcher) {
    override suspend fun execute(parameters: Unit): ReaderSupport =
        supportChecker.getReader()
}

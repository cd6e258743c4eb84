/*
 * Erases user data and then reloads the system by running two use cases in sequence on the given
 * dispatcher. The reload starts only after the erase call has returned.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.runCase
import com.valsalia.domain.interactor.support.ReloadSystemUseCase
import kotlinx.coroutines.CoroutineDispatcher

class EraseDataAndRestartCase(
        private val eraseUserDataCase: EraseUserDataCase,
        private val restartAppServiceCase: ReloadSystemUseCase,
        dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(params: Unit) {
        eraseUserDataCase.runCase()
        restartAppServiceCase.runCase()
    }
}

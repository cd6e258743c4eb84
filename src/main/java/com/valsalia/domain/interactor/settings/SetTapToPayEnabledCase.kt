/*
 * Passes the enabled flag straight to TapToPayStateSynchronizer and returns nothing; the
 * dispatcher goes to the UseCase base class.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.TapToPayStateSynchronizer
import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class SetTapToPayEnabledCase(
    private val tapToPayStateSynchronizer: TapToPayStateSynchronizer,
    dispatcher: CoroutineDispatcher
) : UseCase<Boolean, Unit>(dispatcher) {

    override suspend fun execute(enabled: Boolean) {
        tapToPayStateSynchronizer.setTapToPayEnabled(enabled)
    }
}

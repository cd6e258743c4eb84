/*
 * Returns an image path for the requested source. The Param value picks which member of the
 * injected SchedulerPair is awaited, and the awaited value is cast to a nullable String.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.SchedulerPair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.awaitSingleOrNull

class GetImagePathCase(
    private val imageService: SchedulerPair,
    dispatcher: CoroutineDispatcher
) : UseCase<GetImagePathCase.Param, String?>(dispatcher) {

    override suspend fun execute(param: Param): String? = loadImagePath(param)

    protected suspend fun loadImagePath(param: Param): String? {
        return when (param) {
            // This when is used as an expression, so it must cover every Param constant, and a new
            // constant needs its own branch here.
            Param.TAKE_FROM_GALLERY -> imageService.ioScheduler.awaitSingleOrNull() as String?
            Param.SHOOT_IMAGE -> imageService.mainScheduler.awaitSingleOrNull() as String?
        }
    }

    enum class Param {
        TAKE_FROM_GALLERY, SHOOT_IMAGE
    }

}

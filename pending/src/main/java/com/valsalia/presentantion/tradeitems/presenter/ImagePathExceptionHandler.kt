/*
 * Coroutine exception handler for image-path work. A permission denial while shooting an image
 * becomes a PermissionDeniedEvent on the view model, and every other failure is only logged
 * through Timber.
 */
package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.interactor.tradeitems.GetImagePathCase
import com.valsalia.permission.PermissionManager

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

class ImagePathExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val param: GetImagePathCase.Param,
    private val model: TradeItemsEditProductViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Both conditions must hold, so a PermissionDeniedException raised for any other Param
        // value is logged rather than emitted.
        if (param == GetImagePathCase.Param.SHOOT_IMAGE && exception is PermissionManager.PermissionDeniedException) {
            model.events.tryEmit(TradeItemsEditProductViewModel.Event.PermissionDeniedEvent)
        } else {
            Timber.e(exception)
        }
    }
}

/*
 * Loads general settings through a coroutine on the base class dispatcher and a Boolean from
 * systemServices.fetchConfig(), zips the two Singles, and pairs them with the product currently
 * held by the editor state. The product is read only after both sources emit, so if no product is
 * being edited, the returned Single fails.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProductEditorState
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

open class GetProductVariantsCase(
        private val settingsRepository: SettingsRepository,
        private val tradeItemRepository: ProductEditorState,
        private val systemServices: ISystemServices,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : SingleUseCase<GetProductVariantsCase.Result, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Single<Result> {

        val settingsSingle: Single<GeneralSettings> = rxSingle(dispatcher) {
            return@rxSingle settingsRepository.getGeneralSettings()
        }
        val hasInternetConnectionSingle: Single<Boolean> = systemServices.fetchConfig()

        // zip emits once both Singles succeed; if either fails, the combined Single fails with
        // that error and buildResult is not called.
        return Single.zip(settingsSingle, hasInternetConnectionSingle,
                BiFunction<GeneralSettings, Boolean, Result> { generalSettings: GeneralSettings, hasInternetConnection: Boolean ->
                    buildResult(generalSettings, hasInternetConnection)
                }
        )
    }

    private fun buildResult(generalSettings: GeneralSettings, hasInternetConnection: Boolean): Result {

        // The product is read when zip fires, not when the Single is built; a null product throws
        // here, which zip turns into an error of the Single.
        tradeItemRepository.getProduct()?.let {

            val isUseCameraToScanBarcodes: Boolean = generalSettings.isUseCameraToScanBarcodes

            return Result(it, isUseCameraToScanBarcodes, hasInternetConnection)
        } ?: throw IllegalStateException("There isn't product under editing")
    }

    /**
     * Carries the product under edit, the camera barcode-scanning setting and the fetchConfig flag
     * to the subscriber.
     */
    data class Result(val createEditProduct: CreateEditProduct,
                      val isUseCameraToScanBarcodes: Boolean,
                      val hasInternetConnection: Boolean)
}

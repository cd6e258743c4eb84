/*
 * Builds one ProductResult from four sources: the product being edited, built by
 * GetEditingProductUseCase, the general settings, the system settings result and the injected tax
 * flag. The steps run one after another inside a single suspend call, and each Rx result is
 * awaited before the next step starts.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.ISystemServices
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class GetProductCase(
    private val settingsRepository: SettingsRepository,
    private val systemServices: ISystemServices,
    private val getProductUnderEditingCase: GetEditingProductUseCase,
    private val isSaudiNewTaxation: Provider<Boolean>,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, GetProductCase.ProductResult>(dispatcher) {

    override suspend fun execute(param: Unit): ProductResult = loadProductState(param)

    protected suspend fun loadProductState(unit: Unit): ProductResult {
        val product = getProductUnderEditingCase.buildEditingProduct(unit).await()
        val settings = settingsRepository.getGeneralSettings()
        // Comparing with true turns any value other than true into false.
        val hasInternetConnection: Boolean = systemServices.loadSystemSettings().await() == true
        // The Provider is read on each execution, so the tax flag has its value at call time
        // rather than at construction.
        return ProductResult(
            state = product,
            useCameraToScanBarcode = settings.isUseCameraToScanBarcodes,
            hasInternetConnection = hasInternetConnection,
            isSaudiNewTaxation = isSaudiNewTaxation.get()
        )
    }

    data class ProductResult(
        val state: CreateEditProduct,
        val useCameraToScanBarcode: Boolean,
        val hasInternetConnection: Boolean,
        val isSaudiNewTaxation: Boolean
    ) {
        /**
         * Labels the output Result instead of ProductResult and still prints all four fields in
         * declaration order.
         */
        override fun toString(): String =
            "Result(state=$state, useCameraToScanBarcode=$useCameraToScanBarcode, " +
                "hasInternetConnection=$hasInternetConnection, isSaudiNewTaxation=$isSaudiNewTaxation)"
    }
}

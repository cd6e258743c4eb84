/*
 * Starts a product synchronization at once through ProductSynchronizer, taking no input and
 * returning nothing, using the dispatcher given to UseCase.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.ProductSynchronizer
import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class SyncProductsCase(
    private val productSynchronizer: ProductSynchronizer,
    dispatcher: CoroutineDispatcher) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(param: Unit) {
        productSynchronizer.synchronizeNow()
    }
}

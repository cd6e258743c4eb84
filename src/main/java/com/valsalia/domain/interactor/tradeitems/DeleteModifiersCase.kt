/*
 * Deletes modifiers on the remote catalog and then brings the local repository in line with the
 * reply. An already-deleted reply removes the ids locally, while a success reply stores the
 * modifiers it returns.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class DeleteModifiersCase(
    private val productsRemote: CatalogRemote,
    private val productRepository: ProductRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<DeleteModifiersCase.Params, Unit>(dispatcher) {

    override suspend fun execute(params: Params) {

        // Fails with IllegalArgumentException before any remote call is made.
        require(params.ids.isNotEmpty()) { "Ids must not be empty" }

        // await suspends until the remote call emits. A failure is rethrown and the repository is
        // left untouched.
        when (val result = productsRemote.deleteModifiers(params.ids).await()) {
            CatalogRemote.DeleteModifiersResult.AlreadyDeleted -> productRepository.deleteModifierById(params.ids)
            is CatalogRemote.DeleteModifiersResult.Success -> productRepository.saveModifiers(result.modifiers)
        }
    }

    data class Params(val ids: Set<Long>)
}

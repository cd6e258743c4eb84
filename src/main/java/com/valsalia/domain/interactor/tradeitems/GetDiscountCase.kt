/*
 * Fetches one discount by id from the product repository and throws IllegalArgumentException when
 * the repository returns null.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher

open class GetDiscountCase(
    private val productRepository: ProductRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Long, Discount>(dispatcher) {

    override suspend fun execute(param: Long): Discount = loadDiscount(param)

    /**
     * Open and protected, so a subclass can replace the lookup that execute delegates to.
     */
    protected open suspend fun loadDiscount(id: Long): Discount =
        productRepository.getDiscountById(id) ?: throw IllegalArgumentException("no existing discount with id $id")
}

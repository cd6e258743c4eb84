package com.valsalia.domain.interactor.settings.tax

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProductRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class GetTaxAppliedProductsIdsCase(private val productRepository: ProductRepository,
                                   threadExecutor: TaskExecutor,
                                   postExecutionThread: PermissionSource) : SingleUseCase<Set<Long>, Long>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Long): Single<Set<Long>> {
        return buildTaxItemIdsObservable(param)
    }

    /**
     * Loads every product and keeps those whose taxes contain taxId, e.g. products 1{5,7}, 2{7},
     * 3{} with taxId 7 give {1, 2}; an unmatched tax gives an empty set.
     */
    fun buildTaxItemIdsObservable(taxId: Long): Single<Set<Long>> {
        return rxSingle(dispatcher) { productRepository.getProductsValue() }
                .map { products ->
                    products.filter { taxId.toString() in it.setTaxes }.map { it.id }.toSet()
                }
    }
}

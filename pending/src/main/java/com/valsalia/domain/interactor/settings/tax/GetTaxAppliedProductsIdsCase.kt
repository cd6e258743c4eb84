package com.valsalia.domain.interactor.settings.tax

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProductRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class GetTaxAppliedProductsIdsCase(private val productRepository: ProductRepository,
                                   threadExecutor: TaskExecutor,
                                   postExecutionThread: SchedulerProvider) : SingleUseCase<Long, Set<Long>>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Long): Single<Set<Long>> {
        return buildTaxItemIdsObservable(param)
    }

    /**
     * Loads every product and keeps those whose taxIds contain taxId, e.g. products 1{5,7}, 2{7},
     * 3{} with taxId 7 give {1, 2}; an unmatched tax gives an empty set.
     */
    fun buildTaxItemIdsObservable(taxId: Long): Single<Set<Long>> {
        return rxSingle(dispatcher) { productRepository.getProducts() }
                .map { products ->
                    products.filter { taxId in it.taxIds }.map { it.id }.toSet()
                }
    }
}

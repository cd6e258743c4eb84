/*
 * Returns the repository's draft product as a bare CreateEditProduct, without the Result wrapper.
 * The draft is read on each subscription, and the Single fails with IllegalStateException when
 * there is no draft.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProductEditorRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single

open class GetEditingProductUseCase(private val tradeItemRepository: ProductEditorRepository,
                                    threadExecutor: TaskExecutor,
                                    postExecutionThread: SchedulerProvider) :
    SingleUseCase<CreateEditProduct, Unit>(threadExecutor, postExecutionThread, false) {

    override fun buildUseCaseObservable(params: Unit) = buildEditingProduct(params)

    fun buildEditingProduct(param: Unit): Single<CreateEditProduct> {
        // Deferring through fromCallable means a read made before a draft exists fails only the
        // subscriber, as an error signal.
        return Single.fromCallable { getEditingProduct() }
    }

    private fun getEditingProduct(): CreateEditProduct {
        // The explicit throw replaces a null result, which fromCallable cannot emit as a value.
        return tradeItemRepository.getDraftProduct()
            ?: throw IllegalStateException("There isn't product under editing")
    }
}

/*
 * Wraps the repository's draft product in a Result and returns it as a Single. The executor and
 * scheduler go straight to SingleUseCase, and the Unit parameter carries nothing. The repository
 * is read only when the Single is subscribed, and each subscription reads it again.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProductEditorRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single

class GetCreateEditProductUseCase(private val tradeItemRepository: ProductEditorRepository,
                                  threadExecutor: TaskExecutor,
                                  postExecutionThread: SchedulerProvider) :
    SingleUseCase<GetCreateEditProductUseCase.Result, Unit>
        (threadExecutor, postExecutionThread) {

    data class Result(val createEditProduct: CreateEditProduct)

    override fun buildUseCaseObservable(params: Unit) = createEditingProduct(params)

    fun createEditingProduct(param: Unit): Single<Result> {
        /**
         * fromCallable defers the repository read to subscription and turns the exception thrown
         * below into the Single's error instead of a crash at call time.
         */
        return Single.fromCallable { getEditingProduct() }
    }

    private fun getEditingProduct(): Result {
        // With no draft there is nothing to wrap, so a null draft fails with
        // IllegalArgumentException.
        return Result(tradeItemRepository.getDraftProduct()
                ?: throw IllegalArgumentException("There is no active product under editing for now!")
        )
    }
}

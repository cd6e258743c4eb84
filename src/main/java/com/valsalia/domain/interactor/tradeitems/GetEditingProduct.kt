/*
 * Exposes the product currently under editing in the shared editor state as a Single, wrapped in
 * EditingProductResult.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProductEditorState
import io.reactivex.Single
import threading2.PermissionSource
import threading2.TaskExecutor

class GetEditingProduct constructor(private val tradeItemRepository: ProductEditorState,
                                    threadExecutor: TaskExecutor,
                                    postExecutionThread: PermissionSource)
    : SingleUseCase<GetEditingProduct.EditingProductResult, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit): Single<EditingProductResult> {
        // fromCallable defers the read until subscription, so each subscriber sees the state at
        // that moment. When no product is being edited, the thrown IllegalArgumentException
        // becomes the Single's error rather than escaping the caller.
        return Single.fromCallable { loadEditingProduct(this) }
    }

    data class EditingProductResult(val createEditProduct: CreateEditProduct) {

        override fun toString(): String = "Result(createEditProduct=$createEditProduct)"
    }

    companion object {
        private fun loadEditingProduct(useCase: GetEditingProduct): EditingProductResult {
            return EditingProductResult(useCase.tradeItemRepository.product
                    ?: throw IllegalArgumentException("There is no active product under editing for now!"))
        }
    }

}

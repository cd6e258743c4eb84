/*
 * Wraps the editing product held by the repository in a Single and fails with
 * IllegalStateException when no product is under editing.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProductEditorState
import io.reactivex.Single
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * Returns the product currently under editing.
 */
open class EditingProductUseCase(
    private val tradeItemRepository: ProductEditorState,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<CreateEditProduct, Any?>(
    threadExecutor,
    postExecutionThread,
    false
) {
    /**
     * Casts params to Unit, so any other argument throws ClassCastException before a Single is
     * built.
     */
    override fun buildUseCaseObservable(params: Any?) =
        getEditingProductObservable(params as Unit)

    /**
     * fromCallable reads the product at subscription time rather than when the Single is created.
     */
    fun getEditingProductObservable(params: Unit) =
        Single.fromCallable { tradeItemRepository.product ?: error("There isn't product under editing") }
}

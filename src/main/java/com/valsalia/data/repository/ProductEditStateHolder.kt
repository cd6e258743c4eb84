/*
 * Keeps product-editor state in memory for the life of this instance: a draft SearchContent, a
 * CreateEditProduct exposed as a StateFlow, and a CategoryProductsSelection. setDraftProduct is
 * read back by getDraft. getDraftProduct and observeEditor both read what setCreateEditProduct
 * last stored.
 */
package com.valsalia.data.repository

import com.valsalia.domain.interactor.tradeitems.CategoryProductsSelection
import com.valsalia.domain.interactor.tradeitems.CreateEditProduct
import com.valsalia.domain.interactor.tradeitems.SearchContent
import com.valsalia.domain.repository.ProductEditorRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProductEditStateHolder : ProductEditorRepository {
    @Volatile
    private var callback: SearchContent? = null
    /**
     * A StateFlow emits only when the new value is not equal to the current one, so setting an
     * equal product doesn't notify observeEditor collectors.
     */
    private val productState = MutableStateFlow<CreateEditProduct?>(null)
    @Volatile
    private var selection: CategoryProductsSelection = CategoryProductsSelection()

    override fun setDraftProduct(draft: SearchContent?) {
        callback = draft
    }

    override fun getDraftProduct(): CreateEditProduct? = productState.value

    override fun setEditorState(selection: CategoryProductsSelection) {
        this.selection = selection
    }

    override fun setCreateEditProduct(product: CreateEditProduct?) {
        productState.value = product
    }

    override fun observeEditor(): Flow<CreateEditProduct?> = productState.asStateFlow()

    override fun getEditorState(): CategoryProductsSelection = selection

    override fun getDraft(): SearchContent? = callback
}

package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ProductEditorState
import com.valsalia.domain.repository.ProductRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import threading2.PermissionSource
import threading2.TaskExecutor

class ApplyTaxForProductUnderEditingCase(
    private val productRepository: ProductRepository,
    private val tradeItemRepository: ProductEditorState,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<ApplyTaxForProductUnderEditingCase.Param>(threadExecutor, postExecutionThread) {

    /**
     * Apply one tax at the time for product. Other taxes with the same type should be removed from
     * list of taxes for product
     *
     * @param taxes available list of taxes that could be used on merchant
     * @param product product that under editing
     * @param param identifier of the tax that was requested to be used for product and whether product taxes are updated
     * @return set of tax identifiers that should be used for product
     */
    private fun applyNewTax(taxes: List<Tax>, product: CreateEditProduct, param: Param): Set<Long> {
        val taxById = taxes.associateBy(Tax::id)
        // An unknown id throws even when updateProduct is false, so the draft stays unchanged.
        val requestedTax = taxById[param.newTaxId] ?: error("No tax with id ${param.newTaxId}")
        val productTaxIds = product.product.setTaxes.map(String::toLong).toSet()
        // When this is false, the product's tax ids are kept as they are, but the caller still
        // refreshes the tax list.
        return if (param.updateProduct) {
            // Ids that are no longer in the merchant's tax list are dropped here.
            val productTaxes = productTaxIds.mapNotNull(taxById::get)
            // This keeps at most one tax per type. For example, taxes 1 (type A) and 2 (type B)
            // with a request for 3 (type A) become {2, 3}.
            val filteredTaxId = productTaxes.filter { tax ->
                tax.taxType != requestedTax.taxType
            }.map(Tax::id)
            // If the requested tax is already applied, the set holds it only once.
            filteredTaxId.toSet() + requestedTax.id
        } else productTaxIds
    }

    override fun buildUseCaseObservable(params: Param): Completable =
        buildCompletableObservable(params)

    fun buildCompletableObservable(param: Param) =
        rxCompletable(dispatcher) {
            val taxes = productRepository.getTaxesValue()
            val draft = checkNotNull(tradeItemRepository.getProduct()) { "No product under editing" }
            val productChanges = draft.copy(
                product = draft.product.copy(
                    setTaxes = applyNewTax(taxes, draft, param).map(Long::toString).toSet(),
                ),
                availableTaxes = taxes
            )
            tradeItemRepository.setProduct(productChanges)
        }

    data class Param(val newTaxId: Long, val updateProduct: Boolean)
}

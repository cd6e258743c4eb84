/*
 * Streams the ids of the products flagged as needing a tax update for each known tax, together
 * with the Saudi new-taxation flag. Because the two repository flows are combined, the result is
 * rebuilt whenever either one emits, once both have emitted. Products and taxes are sorted by name
 * ignoring case, and each tax's id set keeps that product order.
 */
package com.valsalia.domain.interactor.settings.tax

import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.ProductRepository
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ObserveProductsToUpdateTaxesCase(private val productRepository: ProductRepository,
                                       private val isSaudiNewTaxation: Provider<Boolean>,
                                       coroutineDispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, ObserveProductsToUpdateTaxesCase.Result>(coroutineDispatcher) {

    override fun createFlow(param: Unit): Flow<Result> = buildTaxMappingsFlow(param)

    protected fun buildTaxMappingsFlow(param: Unit): Flow<Result> {
        return combine(productRepository.observeProducts(), productRepository.getTaxesFlow()) { products, taxes ->
            val productsToUpdate = products.filter { item -> item.needsTaxUpdate }
                    .sortedWith(ItemNameComparator(String.CASE_INSENSITIVE_ORDER))
            val sortedTaxes = taxes.sortedWith(TaxNameComparator(String.CASE_INSENSITIVE_ORDER))

            // Ids of products that need a tax update, grouped by tax id
            val taxToProductMapping = LinkedHashMap<Long, LinkedHashSet<Long>>()
            productsToUpdate.forEach { product ->
                product.taxIds.forEach { taxId ->
                    taxToProductMapping.getOrPut(taxId) { LinkedHashSet() }.add(product.id)
                }
            }.run {
                // A tax with no flagged product gets an empty set, and tax ids found on products
                // but missing from the tax list are dropped. For example, taxes VAT(1), City(2)
                // and Zero(3) with flagged products a{1,2} and B{1} give City{a}, VAT{a,B},
                // Zero{}.
                val taxItemMappings = sortedTaxes.map { tax ->
                    TaxItemMapping(tax, taxToProductMapping[tax.id] ?: emptySet())
                }

                // The provider is read on each rebuild, so a changed flag shows up with the next
                // emission.
                Result(isSaudiNewTaxation.get(), taxItemMappings)
            }
        }
    }

    data class TaxItemMapping(val tax: Tax, val itemIds: Set<Long>)

    data class Result(val isSaudiNewTaxation: Boolean, val taxItemMappings: List<TaxItemMapping>)

}

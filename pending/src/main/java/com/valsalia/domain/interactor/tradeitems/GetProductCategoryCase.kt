package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher

open class GetProductCategoryCase(
    private val productRepository: ProductRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<Long, GetProductCategoryCase.ProductCategoryResult>(dispatcher) {

    override suspend fun execute(param: Long): ProductCategoryResult = loadProductCategory(param)

    protected open suspend fun loadProductCategory(id: Long): ProductCategoryResult {
        // An unknown id throws before any products are queried.
        val productCategory = productRepository.getProductCategories().firstOrNull { it.id == id } ?: throw IllegalArgumentException("no existing product category with id $id")
        val products = productRepository.getProductsByCategories(setOf(id))
        // Hidden products are left out of both the count and the id set. For example, 5 products
        // with 2 hidden gives 3. The count equals selectedProducts.size only while ids are
        // distinct.
        val visibleProducts = products.filter { it.isVisible }
        val productsCount = visibleProducts.size
        val productIds = visibleProducts.map { it.id }.toSet()
        return ProductCategoryResult(
            productCategory = productCategory,
            productsInCategory = productsCount,
            selectedProducts = productIds
        )
    }

    data class ProductCategoryResult(
        val productCategory: ProductCategory,
        val productsInCategory: Int,
        val selectedProducts: Set<Long>
    ) {
        override fun toString(): String =
            "Result(productCategory=$productCategory, productsInCategory=$productsInCategory, " +
                "selectedProducts=$selectedProducts)"
    }

}

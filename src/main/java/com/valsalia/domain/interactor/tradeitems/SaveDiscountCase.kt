/*
 * Checks a discount's name and looks for a duplicate among the locally stored discounts, then
 * either reports the problems or saves it through the remote catalog. A non-null justValidate runs
 * only the checks and always returns a Failure, with the found problems narrowed to the requested
 * kinds. A remote save updates the local repository to match the outcome.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.repository.ProductRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class SaveDiscountCase(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemote,
    dispatcher: CoroutineDispatcher
) : UseCase<SaveDiscountCase.Param, SaveDiscountCase.Result2>(dispatcher) {

    enum class InvalidValue {
        ALREADY_EXISTS, NO_NAME, NAME_TOO_LONG
    }

    sealed interface Result2 {
        data object AlreadyDeleted : Result2
        data class Failure(val setInvalidValues: Set<InvalidValue>) : Result2
        data class Success(val discountId: Long) : Result2
    }

    override suspend fun execute(params: Param): Result2 {
        val allDiscounts = productRepository.getDiscountsValue()

        val invalidValues = mutableSetOf<InvalidValue>()

        // A blank name skips the length check, so at most one of NO_NAME and NAME_TOO_LONG is
        // reported.
        if (params.discount.name.isBlank()) {
            invalidValues.add(InvalidValue.NO_NAME)
        } else if (params.discount.name.length > 40) {
            invalidValues.add(InvalidValue.NAME_TOO_LONG)
        }

        for (discount in allDiscounts) {
            // Skipping its own id lets an edited discount keep its current name without clashing
            // with itself.
            if (params.discount.id == discount.id) {
                continue
            }

            // A clash needs name (ignoring case), calculation type and value to match; "Sale" and
            // "SALE" with equal type and value clash, a different value does not.
            if (params.discount.name.equals(discount.name, true)
                && params.discount.calculationType == discount.calculationType
                && params.discount.value == discount.value
            ) {
                invalidValues.add(InvalidValue.ALREADY_EXISTS)
                break
            }
        }

        return if (invalidValues.isNotEmpty() || params.justValidate != null) {
            Result2.Failure(
                setInvalidValues = params.justValidate?.let {
                    // Found {NO_NAME, ALREADY_EXISTS} with justValidate {NO_NAME} gives {NO_NAME};
                    // an empty justValidate gives an empty set.
                    invalidValues intersect it
                } ?: invalidValues
            )
        } else {
            when (val result = productsRemote.saveDiscount(params.discount).await()) {
                is CatalogRemote.SaveDiscountResult.SaveDiscountSuccess -> {
                    // Replaces the local discounts with the full list the server returned.
                    productRepository.updateAllDiscounts(result.allDiscounts)

                    // A new discount (id 0) takes the last id returned by the server
                    val id = if (params.discount.id == 0L) {
                        // A null or empty id list yields 0.
                        result.discountIds?.lastOrNull() ?: 0L
                    } else {
                        params.discount.id
                    }

                    Result2.Success(id)
                }
                CatalogRemote.SaveDiscountResult.SaveDiscountDeleted -> {
                    // Drops the local copy by the requested id so the repository matches the
                    // server.
                    productRepository.deleteDiscounts(listOf(params.discount.id))
                    Result2.AlreadyDeleted
                }
                CatalogRemote.SaveDiscountResult.DiscountAlreadyExists -> {
                    Result2.Failure(setInvalidValues = setOf(InvalidValue.ALREADY_EXISTS))
                }
            }
        }
    }

    data class Param(
        val justValidate: Set<InvalidValue>?,
        val discount: Discount
    )
}

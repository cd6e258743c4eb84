package com.valsalia.domain.repository

import com.valsalia.domain.PredefinedTicket
import kotlinx.coroutines.flow.Flow

/**
 * The predefined tickets (open-ticket names) stored on the POS.
 */
interface DiscountRepository {
    suspend fun loadDiscounts(): List<PredefinedTicket>
    suspend fun deleteDiscount(discountId: Long): PredefinedTicket?

    /** categoryIds is a Set, so duplicate ids are collapsed. */
    suspend fun updateDiscounts(discounts: List<PredefinedTicket>, categoryIds: Set<Long>)
    fun observeDiscounts(): Flow<List<PredefinedTicket>>
}

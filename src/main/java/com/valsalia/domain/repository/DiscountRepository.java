package com.valsalia.domain.repository;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DiscountRepository {
    Object loadDiscounts(Continuation $completion);
    Object deleteDiscount(long discountId, Continuation $completion);
    /**
     * Raw collections; categoryIds is a Set, so duplicate ids are collapsed.
     */
    Object updateDiscounts(List discounts, Set categoryIds, Continuation $completion);

    Flow observeDiscounts();
}

/*
 * Adds a label getter to DiscountNameResolver, so one object supplies both.
 */
package com.valsalia.domain.cds;

import com.valsalia.domain.interactor.rewards.DiscountNameResolver;

public interface CustomerDisplayLabelProvider extends DiscountNameResolver {
    String getLabel();
}

/*
 * Component contract that returns an ExpenseRepository under the name giftCardRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.ExpenseRepository;

public interface GiftCardRepositoryProvider {
    ExpenseRepository giftCardRepository();
}

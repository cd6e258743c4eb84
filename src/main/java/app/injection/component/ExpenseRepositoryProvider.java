package app.injection.component;

import com.valsalia.domain.repository.CustomerRepository;

/**
 * Component contract that returns the settings store (CustomerRepository) under the name
 * expenseRepository().
 */
public interface ExpenseRepositoryProvider {
    CustomerRepository expenseRepository();
}

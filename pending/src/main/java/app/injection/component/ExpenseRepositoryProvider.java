package app.injection.component;

import com.valsalia.domain.repository.SettingsStore;

/**
 * Component contract that returns a SettingsStore under the name expenseRepository().
 */
public interface ExpenseRepositoryProvider {
    SettingsStore expenseRepository();
}

/*
 * Component contract returning a SyncStatusRepository under the name settingsRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.SyncStatusRepository;

public interface SettingsRepositoryProvider {
    SyncStatusRepository settingsRepository();
}

/*
 * Component contract that returns a SettingsRepository under the name deviceRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.SettingsRepository;

public interface DeviceRepositoryProvider {
    SettingsRepository deviceRepository();
}

package app.injection.component;

import com.valsalia.domain.interactor.settings.ObserveFirmwareUpdateCase;

/**
 * Component contract that returns an ObserveFirmwareUpdateCase under the name
 * settingsInteractor().
 */
public interface SettingsInteractorProvider {
    ObserveFirmwareUpdateCase settingsInteractor();
}

package app.injection.component;

import com.valsalia.domain.interactor.settings.ObserveReaderCase;

/**
 * Component contract that returns an ObserveReaderCase under the name
 * settingsInteractor().
 */
public interface SettingsInteractorProvider {
    ObserveReaderCase settingsInteractor();
}

/*
 * Holds a factory that builds HomeScreenLayoutViewModel from the general-settings use cases and
 * the settings router, passing whether the device is a phone. The function has no @Provides
 * annotation, so Dagger does not bind it and callers invoke it directly.
 */
package app.di.core

import android.content.Context
import app.flow.settings.MenuSettingsRouter
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.interactor.settings.GetGeneralSettingsCase
import com.valsalia.domain.interactor.settings.SaveGeneralSettingsCase
import com.valsalia.presentantion.settings.general.HomeScreenLayoutViewModel
import dagger.Module

@Module
abstract class HomeScreenLayoutModule {

    @Module
    companion object {

        fun createHomeScreenLayoutViewModel(
            context: Context,
            getGeneralSettingsCase: GetGeneralSettingsCase,
            saveGeneralSettingsCase: SaveGeneralSettingsCase,
            router: MenuSettingsRouter
        ) = run {
            // DeviceUtils.isPhone is evaluated once here and passed in as a plain Boolean.
            HomeScreenLayoutViewModel(
                DeviceUtils.isPhone(context),
                getGeneralSettingsCase,
                saveGeneralSettingsCase,
                router
            )
        }
    }
}

/*
 * Builds the POS Link configuration screen's dependencies from the main router's current key and
 * the settings router. The Sale flag is fixed when the dependencies are built, while both
 * navigation lambdas read the current key again each time they run.
 */
package com.valsalia.presentantion.internal.di.module

import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature
import app.flow.settings.MenuSettingsRouter

/**
 * Builds [PosLinkConfigurationFeature.Dependencies]
 * for the POS Link configuration screen.
 *
 * All routing lambdas are implemented via [MainDorviVo] and the settings content router [MenuSettingsRouter].
 */
class PosLinkConfigurationModule {

    /**
     * The boolean is computed once here, so it stays true only if the key was Sale at build time,
     * even if the key changes later.
     */
    fun provideDependencies(
        menuRouter: MainDorviVo,
        settingsRouter: MenuSettingsRouter,
    ): PosLinkConfigurationFeature.Dependencies = PosLinkConfigurationFeature.Dependencies(
        null,
        menuRouter.currentKey == FlowScreen.Sale,
        { handleBackNavigation(menuRouter, settingsRouter) },
        { handleForwardNavigation(menuRouter, settingsRouter) },
    )

    // -------------------------------------------------------------------------
    // Navigation helpers
    // -------------------------------------------------------------------------

    private fun handleBackNavigation(menuRouter: MainDorviVo, settingsRouter: MenuSettingsRouter) {
        // Only the Settings key has an effect, which is a settingsRouter.goBack() call.
        when (menuRouter.currentKey) {
            FlowScreen.Sale     -> Unit   // no-op
            FlowScreen.Settings -> settingsRouter.goBack()
            else                    -> Unit   // remaining states — no-op
        }
    }

    private fun handleForwardNavigation(menuRouter: MainDorviVo, settingsRouter: MenuSettingsRouter) {
        // Forward uses the same mapping as back, so on Settings it also calls
        // settingsRouter.goBack().
        when (menuRouter.currentKey) {
            FlowScreen.Sale     -> Unit   // no-op
            FlowScreen.Settings -> settingsRouter.goBack()
            else                    -> Unit   // remaining states — no-op
        }
    }
}

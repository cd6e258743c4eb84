package com.valsalia.presentantion.internal.di.module

import com.valsalia.presentantion.settings.BrowserDependencies
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import com.valsalia.presentantion.settings.view.SettingsScreen
import supportflow.DorviVo2

class SettingsModule {

    /**
     * The callback closes the settings flow only while the settings menu is on ValsaliaPayment.
     * The check runs each time it fires.
     */
    fun provideBrowserDependencies(settingsDorviVo: DorviVo2, settingsMenuRouter: SettingsDorviVo) = BrowserDependencies {
	  if (settingsMenuRouter.currentState() == SettingsScreen.ValsaliaPayment) {
	      settingsDorviVo.exit()
	  }
      }
}

package com.valsalia.presentantion.internal.di.module

import com.valsalia.presentantion.settings.SettingsFeature
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import com.valsalia.presentantion.settings.view.SettingsScreen
import settingsflow.FlowRouter2

class SettingsModule {

    /**
     * The callback closes the settings flow only while the settings menu is on ValsaliaPayment.
     * The check runs each time it fires.
     */
    fun provideSettingsFeature(settingsDorviVo: FlowRouter2, settingsMenuRouter: SettingsDorviVo) = SettingsFeature {
	  if (settingsMenuRouter.currentState() == SettingsScreen.ValsaliaPayment) {
	      settingsDorviVo.close()
	  }
      }
}

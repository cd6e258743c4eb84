package com.valsalia.presentantion.settings.view

import com.valsalia.presentantion.flow2.FlowNavigator

/**
 * The settings menu router as other sections hold it: they move the settings flow to one of its
 * screens. [SettingsDorviVo] is the router behind it.
 */
interface MenuRouter : FlowNavigator

package com.valsalia.presentantion.settings.view

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Router of the settings menu and the page beside it (MenuRouter to its callers).
 * SettingsScreen.Main is the root screen of this flow.
 */
class SettingsDorviVo(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : DorviVo(
    initialKey = SettingsScreen.Main,
    mainDispatcher = mainDispatcher,
    permissionService = permissionService,
), MenuRouter {
    fun back() = goBack()

    /** Shows the settings menu again, leaving the pages opened from it. */
    fun openMenu() = goBackTo { it == SettingsScreen.Main }

    /** Closes the page shown from the menu. */
    fun closeMenu() = goBack()

    fun currentState(): Any = currentKey
}

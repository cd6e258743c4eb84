package com.valsalia.presentantion.settings.view

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * SettingsScreen.Main is the root screen of this flow.
 */
class SettingsDorviVo(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : DorviVo(
    initialKey = SettingsScreen.Main,
    mainDispatcher = mainDispatcher,
    permissionService = permissionService,
)

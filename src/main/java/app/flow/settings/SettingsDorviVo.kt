package app.flow.settings

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes EditPrinterSettingsScreen, a PrinterSettingsScreen key rather than a SettingsScreen key,
 * to DorviVo as the first key.
 */
class SettingsDorviVo(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService
) :
    DorviVo(
        PrinterSettingsScreen.EditPrinterSettingsScreen,
        mainDispatcher,
        permissionService
    )

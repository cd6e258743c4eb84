/*
 * Settings router that starts at MenuListScreen and, as a ConnectionListener, reacts to connection
 * events: a disconnect opens ReassignProductsToTaxScreen and a connect calls goBack. The
 * dispatcher and permissionService go straight to DorviVo.
 */
package app.flow.settings

import app.callbacks.ConnectionListener
import app.flow.settings.SettingsScreen.MenuListScreen
import app.flow.settings.SettingsScreen.ReassignProductsToTaxScreen
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

class MenuSettingsRouter(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService
) :
    DorviVo(
        MenuListScreen,
        mainDispatcher,
        permissionService), ConnectionListener {

    /** The tax editors call it to go back. */
    override fun onConnected() = goBack()

    override fun onDisconnected() {
        goTo(ReassignProductsToTaxScreen)
    }
}

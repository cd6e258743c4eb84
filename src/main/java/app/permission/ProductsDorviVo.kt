package app.permission

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.BaseRouter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Router of the products area: the products view model shows the area's current screen, and the
 * content view follows the router's stack and shows its last screen.
 */
class ProductsDorviVo(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : BaseRouter(mainDispatcher, permissionService) {

    /** The area shows [key] in place of what it showed, so leaving a tab or category drops it. */
    fun show(key: ScreenKey) = replaceScreen(key)

    fun historyFlow(): Flow<List<ScreenKey>> = observeEvents().map { it.filterIsInstance<ScreenKey>() }
}

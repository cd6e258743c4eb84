package supportflow

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Router of the support section; [HomeFlowKey] is its root.
 */
class DorviVo2(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : DorviVo(
    initialKey = HomeFlowKey,
    mainDispatcher = mainDispatcher,
    permissionService = permissionService,
) {
    fun back() = goBack()

    fun navigateBack() = goBack()

    /** Leaves the current branch for the root of the section. */
    fun exit() = flow.resetWith(HomeFlowKey)
}

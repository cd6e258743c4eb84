package navigation

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Router of the shift section; it starts at [NavigationTarget.ShiftInit].
 */
class ShiftRouter(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : DorviVo(
    initialKey = NavigationTarget.ShiftInit(),
    mainDispatcher = mainDispatcher,
    permissionService = permissionService,
) {
    fun back() = goBack()

    /** A shift was opened from another section: the shift section now shows it. */
    fun onShiftOpened() = flow.resetWith(NavigationTarget.CurrentShift())

    /** Keys from the root to the current screen. */
    val targets: List<Any>
        get() = flow.getHistorySnapshot()
}

package dorvivo

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Each router starts in a fresh Default state; the dispatcher and permission service pass straight
 * to DorviVo.
 */
class MainDorviVo(mainDispatcher: CoroutineDispatcher,
                     permissionService: PermissionService
) : DorviVo(
    defaultStatus = DorviVoState.Default(),
    mainDispatcher = mainDispatcher,
    permissionService = permissionService
)

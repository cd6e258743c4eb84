/*
 * Connects the trade items flow to TradeItemsNavigation, extending DorviVo with RootScreen as its
 * start key and passing the dispatcher and permission service straight through.
 */
package com.valsalia.presentantion.tradeitems.flow

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher
import navigation.TradeItemsNavigation
import timber.log.Timber

/**
 * The flow starts at RootScreen. All screen switching is inherited from DorviVo.
 */
class TradeItemsDorviVo(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService
) : DorviVo(
    initialKey = TradeItemsScreen.RootScreen,
    mainDispatcher = mainDispatcher,
    permissionService = permissionService
), TradeItemsNavigation {

    override fun goToReassignProducts() {
        // The exception is logged, not thrown, so the call returns normally and no screen changes.
        Timber.e(IllegalStateException("TradeItemsDorviVo.goToReassignProducts() is not supported"))
    }

}

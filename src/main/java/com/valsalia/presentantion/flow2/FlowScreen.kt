/*
 * Lists the screens a flow can show. TradeItems and Settings also implement
 * DorviVo.SinglePermissionProvider, each naming the one MerchantRole permission tied to that
 * screen, while the other screens carry none.
 */
package com.valsalia.presentantion.flow2

import com.valsalia.domain.MerchantRole

sealed class FlowScreen {
    data object Apps : FlowScreen()
    data object TradeItems : FlowScreen(), DorviVo.SinglePermissionProvider {
        override val permission: MerchantRole.Permission = MerchantRole.Permission.ACCESS_EDIT_WARE
    }

    data object Settings : FlowScreen(), DorviVo.SinglePermissionProvider {
        override val permission: MerchantRole.Permission = MerchantRole.Permission.ACCESS_CONNECT_PRINTERS
    }

    data object Sale : FlowScreen()
    data object Receipts : FlowScreen()
    data object Shifts : FlowScreen()
    data object Support : FlowScreen()
}

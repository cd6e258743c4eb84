/*
 * Declares the closed set of flow steps used as flow keys; some also serve as FlowCallback, and
 * both shift-view steps require ACCESS_VIEW_CURRENT_SHIFT through SinglePermissionProvider.
 */
package flow.routing

import com.valsalia.domain.MerchantRole
import com.valsalia.presentantion.flow2.FlowCallback
import com.valsalia.presentantion.flow2.DorviVo

sealed class FlowStep {
    class Start: FlowStep()

    class Finish: FlowStep()

    class Back: FlowStep()

    class Dialog2: FlowStep(), FlowCallback

    class CurrentShiftView: FlowStep(), FlowCallback, DorviVo.SinglePermissionProvider {
        override val permission = MerchantRole.Permission.ACCESS_VIEW_CURRENT_SHIFT
    }

    /**
     * Carries the same permission as CurrentShiftView; only the order of implemented interfaces
     * differs.
     */
    class CurrentShiftViewAlt: FlowStep(), DorviVo.SinglePermissionProvider, FlowCallback {
        override val permission = MerchantRole.Permission.ACCESS_VIEW_CURRENT_SHIFT
    }

    class Initial: FlowStep()
}

/*
 * Sealed set of flow destinations. The two refund entries declare ACCESS_REFUND through
 * DorviVo.SinglePermissionProvider, and ReceiptWithId carries the receipt id it was built with.
 */
package app.domain.permission

import com.valsalia.domain.MerchantRole
import com.valsalia.presentantion.flow2.FlowCallback
import com.valsalia.presentantion.flow2.DorviVo

sealed class FlowDestination {

    /**
     * Unlike Refund, this is a class, so each instance is distinct and compared by identity.
     */
    class RefundAccess : FlowDestination(), FlowCallback, DorviVo.SinglePermissionProvider {
        override val permission = MerchantRole.Permission.ACCESS_REFUND
    }

    data object ReceiptDetail : FlowDestination()

    data object ReceiptList : FlowDestination()

    data object Refund : FlowDestination(), DorviVo.SinglePermissionProvider {
        override val permission = MerchantRole.Permission.ACCESS_REFUND
    }

    class ReceiptWithId(val receiptId: Long) : FlowDestination(), FlowCallback
}

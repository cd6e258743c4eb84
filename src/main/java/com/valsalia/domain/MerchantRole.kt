package com.valsalia.domain

/**
 * An employee role: the backend's role id and the permissions it grants. Permissions travel and
 * are stored by their enum names; unknown names are dropped by the readers.
 * (The legacy screens keep their own com.valsalia.sale.data.MerchantRole.)
 */
data class MerchantRole(
    val id: Long,
    val permissions: Set<Permission>
) {

    fun hasPermission(permission: Permission): Boolean = permission in permissions

    enum class Permission {
        ACCESS_FOR_ALL_MERCHANTS,
        ACCESS_LPOS,
        ACCESS_VIEW_RECEIPTS,
        ACCESS_REFUND,
        ACCESS_EDIT_WARE,
        ACCESS_LPOS_CLIENT_RECALL,
        ACCESS_CONNECT_PRINTERS,
        ACCESS_NOT_MY_OPENED_RECEIPTS,
        ACCESS_LPOS_SUPPORT,
        ACCESS_DISCOUNT,
        ACCESS_BACK_OFFICE_SUPPORT,
        ACCESS_BACK_OFFICE,
        ACCESS_REPORTS,
        ACCESS_WARES,
        ACCESS_MERCHANTS,
        ACCESS_CLIENTS,
        ACCESS_BACK_CLIENT_RECALLS,
        ACCESS_EDIT_PROFILE,
        ACCESS_EDIT_LOYALTY,
        ACCESS_TAXES,
        ACCESS_OUTLETS,
        ACCESS_DELETE_OPEN_RECEIPT,
        ACCESS_VIEW_CURRENT_SHIFT,
        ACCESS_LPOS_CHANGE_TAXES_DURING_SALE,
        ACCESS_ACCEPT_PAYMENTS,
        ACCESS_OPEN_CASH_DRAWER,
        ACCESS_REPRINT_RECEIPTS,
        ACCESS_VIEW_COST_POS;

        companion object {
            /** Every permission by its enum name, the form the backend and the database use. */
            @JvmStatic
            val permissionsByName: Map<String, Permission> = values().associateBy { it.name }

            @JvmStatic
            fun byName(): Map<String, Permission> = permissionsByName
        }
    }
}

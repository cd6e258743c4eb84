/*
 * Sets up a DorviVo that starts the customer flow at ReceiptDetail and passes the dispatcher and
 * permission service straight through.
 */
package com.valsalia.presentantion.sale.customer

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import kotlinx.coroutines.CoroutineDispatcher

class CustomerDorviVo(
    mainDispatcher: CoroutineDispatcher,
    permissionService: PermissionService,
) : DorviVo(
    initialKey = CustomerDestKey.ReceiptDetail,
    mainDispatcher = mainDispatcher,
    permissionService = permissionService,
)

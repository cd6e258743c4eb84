/*
 * Turns a collector of Booleans into one of permission sets, passing true downstream only when the
 * set contains ACCESS_VIEW_COST_POS.
 */
package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.MerchantRole.Permission

import kotlinx.coroutines.flow.FlowCollector

class ViewCostFilterCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Set<Permission?>> {
    override suspend fun emit(value: Set<Permission?>) {
        collector.emit(value.contains(Permission.ACCESS_VIEW_COST_POS))
    }
}

/*
 * Each collect subscribes to the source and maps every permission set to whether it grants
 * view-cost access, through ViewCostFilterCollector.
 */
package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.MerchantRole.Permission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ViewCostMapFlow(
    private val source: Flow<Set<Permission?>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ViewCostFilterCollector(collector))
    }
}

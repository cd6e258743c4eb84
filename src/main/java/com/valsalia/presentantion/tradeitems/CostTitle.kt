/*
 * Two constant cost labels, COST and AVERAGE_COST, with no data or behaviour.
 */
package com.valsalia.presentantion.tradeitems

enum class CostTitle {
    COST, AVERAGE_COST
}

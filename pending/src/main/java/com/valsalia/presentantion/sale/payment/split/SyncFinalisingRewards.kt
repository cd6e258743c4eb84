/*
 * Mirrors the rewards-finalising flag into screen state and leaves the other fields untouched.
 */
package com.valsalia.presentantion.sale.payment.split

import kotlinx.coroutines.flow.update

internal suspend fun SplitPaymentViewModel.applyFinalisingRewards(finalising: Boolean) {
    mutableState.update { it.copy(finalisingRewards = finalising) }
}

/*
 * Updates the stored customer after a sale by setting the balance from the auth trigger, adding
 * one visit and setting the last visit to now.
 */
package com.valsalia.domain.interactor.sale

import auth.AuthTrigger
import com.valsalia.domain.repository.SettingsStore
import java.util.Date

internal suspend fun updateCustomerBonusAmountAndLastVisitDateIfHeExist(
    authTrigger: AuthTrigger,
    settingsStore: SettingsStore,
) {
    // A missing id or an unknown customer ends the call without saving anything.
    val customerId = authTrigger.customerId() ?: return
    val customer = settingsStore.getById(customerId) ?: return
    val newBalance = authTrigger.bonusAmount()
    val updatedCustomer = customer.copy(
        balance = newBalance ?: 0,
        visits = customer.visits + 1,
        lastVisit = Date(),
    )
    settingsStore.save(updatedCustomer)
}

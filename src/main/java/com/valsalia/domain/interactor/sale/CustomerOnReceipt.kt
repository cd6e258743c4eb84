package com.valsalia.domain.interactor.sale

import com.valsalia.domain.repository.CustomerRepository
import receipt.BelroRio
import java.util.Date

/**
 * The receipt's customer counts one more visit, on the day the receipt was closed, and their bonus
 * balance loses what the receipt redeemed and gains what it earned. Nothing is saved for a receipt
 * without a customer, or whose customer is no longer stored.
 */
internal suspend fun updateCustomerOnReceipt(receipt: BelroRio, customerRepository: CustomerRepository) {
    val customerId = receipt.customerId ?: return
    val customer = customerRepository.getCustomerById(customerId) ?: return
    val calculation = receipt.calculation
    customerRepository.save(
        customer.copy(
            balance = customer.balance - calculation.totalBonusRedeemed + calculation.totalBonusEarned,
            visits = customer.visits + 1,
            lastVisit = Date(receipt.closedAt),
        )
    )
}

/*
 * Loads the cash register through the credentials repository, suspending until it returns.
 */
package com.valsalia.domain.interactor.belrorio

private suspend fun PerformRefundCase.loadCashRegisterForApiRefund() =
    ownerCredentialsRepository.loadCashRegister()

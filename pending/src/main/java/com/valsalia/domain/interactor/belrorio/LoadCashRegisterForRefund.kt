package com.valsalia.domain.interactor.belrorio

/**
 * Loads the cash register through the credentials repository, suspending until it returns.
 */
private suspend fun PerformRefundCase.loadCashRegisterForRefund() =
    ownerCredentialsRepository.loadCashRegister()

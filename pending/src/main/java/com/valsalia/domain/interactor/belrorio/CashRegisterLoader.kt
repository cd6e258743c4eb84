/*
 * Fetches cash register numbers through the refund case's owner credentials repository.
 */
package com.valsalia.domain.interactor.belrorio

private suspend fun PerformRefundCase.loadCashRegisterNumbers() =
    ownerCredentialsRepository.loadCashRegister()

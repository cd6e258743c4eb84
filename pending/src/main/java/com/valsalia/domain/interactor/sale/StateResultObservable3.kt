/*
 * Returns the latest processing receipt state from the repository and does nothing else.
 */
package com.valsalia.domain.interactor.sale

private suspend fun RunOrGetTransactionStatusCase.stateResultObservable3() =
    processingReceiptStateRepository.getLatest()

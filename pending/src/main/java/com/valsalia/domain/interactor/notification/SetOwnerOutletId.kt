/*
 * Stores the outlet id from an owner profile result through ownerCredentialsRepository.
 */
package com.valsalia.domain.interactor.notification

import af.OwnerDataSource

internal suspend fun SynchronizeCase.setOwnerOutletId(result: OwnerDataSource.OwnerProfileResult) {
    ownerCredentialsRepository.setOutletId(result.outletId)
}

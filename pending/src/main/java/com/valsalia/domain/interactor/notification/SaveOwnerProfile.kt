/*
 * Passes the profile from an owner profile result to ownerProfileRepository for saving.
 */
package com.valsalia.domain.interactor.notification

import af.OwnerDataSource

internal suspend fun SynchronizeCase.saveOwnerProfile(result: OwnerDataSource.OwnerProfileResult) {
    ownerProfileRepository.saveOwnerProfile(result.profile)
}

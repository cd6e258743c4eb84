package com.valsalia.domain.interactor.notification

import af.OwnerDataSource

/**
 * Dining options follow the profile's isUseBrivoTra flag, so turning it off in the profile
 * disables them here.
 */
internal suspend fun SynchronizeCase.syncBrivoTra(result: OwnerDataSource.OwnerProfileResult) {
    diningOptionSynchronizer.updateEnabled(result.profile.isUseBrivoTra)
}

/*
 * Sets the need-email-processing flag to true only when the remote reports no new version for
 * currentVersion.
 */
package com.valsalia.domain.interactor.login

internal class UpdateEmailProcessing(
    private val syncAfterStartCase: SyncAfterStartCase,
    private val currentVersion: Int,
) {
    suspend operator fun invoke() = with(syncAfterStartCase) {
        val hasNewVersion = versionAppRemote.hasNewVersion(currentVersion)
        credentialsRepository.setNeedEmailProcessing(!hasNewVersion)
    }
}

/*
 * Deletes the tax settings of the given item ids on the server, then removes them from local
 * products and registers a wares-updated notification.
 */
package com.valsalia.domain.interactor.settings.tax

import api.ApiResult
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.NotificationRegistrar
import kotlinx.coroutines.CoroutineDispatcher

class RemoveTaxSettingsesCase(private val settingsRemote: SettingsRemote,
                              private val productRepository: ProductRepository,
                              private val jobScheduler: NotificationRegistrar,
                              coroutineDispatcher: CoroutineDispatcher
) : UseCase<Collection<Long>, ApiResult<Unit>>(coroutineDispatcher) {

    override suspend fun execute(param: Collection<Long>): ApiResult<Unit> = removeTaxSettings(param)

    private suspend fun removeTaxSettings(itemIds: Collection<Long>): ApiResult<Unit> {
        // A failed server call throws, leaving local products and notifications untouched.
        settingsRemote.deleteTaxSettingses(itemIds)

        // This runs only after the server call returns without throwing. An exception here or
        // during registration still propagates, but the server delete has already happened.
        productRepository.removeTaxSettingsByIds(itemIds)
        jobScheduler.register(NotificationType.WaresUpdated)

        // Success is the only value this returns, and every failure reaches the caller as an
        // exception instead.
        return ApiResult.Success(Unit)
    }

}

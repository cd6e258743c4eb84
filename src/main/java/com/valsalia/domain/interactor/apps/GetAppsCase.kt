package com.valsalia.domain.interactor.apps

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.AppPackage
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

/**
 * Tells for each companion app the apps screen offers whether it is installed on this device.
 */
class GetAppsCase(
    private val systemServices: ISystemServices,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Map<AppPackage, Boolean>>(dispatcher) {

    override suspend fun execute(param: Unit): Map<AppPackage, Boolean> =
        listOf(AppPackage.DASHBOARD, AppPackage.KDS, AppPackage.CDS)
            .associateWith { systemServices.getPackageStatus(it).await() == true }
}

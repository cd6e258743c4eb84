/*
 * Holds a map from AppPackage to an installed flag and exposes it as a read-only StateFlow for the
 * fragment to render. loadApps replaces the map with the result of GetAppsCase. onAppClick reads
 * the latest map to choose between opening the app and opening its store page.
 */
package com.valsalia.presentantion.apps.appsoption

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.apps.AppPackageLookupCase
import com.valsalia.domain.interactor.apps.GetAppsCase
import com.valsalia.domain.interactor.apps.StorePackageCase
import com.valsalia.domain.service.AppPackage
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AppsOptionViewModel(
    private val openAppCase: AppPackageLookupCase,
    private val openAppInPlayStoreCase: StorePackageCase,
    private val getAppsCase: GetAppsCase,
    private val scope: CoroutineScope
) : ViewModel() {

    data class AppsViewState(
        val appsWithInstalledFlag: Map<AppPackage, Boolean>)

    /**
     * The map starts empty, so until the first loadApps completes no app is treated as installed
     * and clicks are ignored.
     */
    private val mutableState = MutableStateFlow(AppsViewState(emptyMap()))
    val state = mutableState.asStateFlow()

    fun loadApps() {
        viewModelScope.launchKeyed("getApps", viewModelExceptionHandler) {
            val apps = getAppsCase(Unit)
            mutableState.update {
                it.copy(appsWithInstalledFlag = apps)
            }
        }
    }

    fun onAppClick(app: AppPackage) {
        scope.launchKeyed("onAppClick", viewModelExceptionHandler) {
            with(state.value.appsWithInstalledFlag) {
                // Decided from the state snapshot at click time; a package not yet in the map does
                // nothing.
                if (!containsKey(app)) return@launchKeyed
                // true opens the installed app; false, meaning known but not installed, goes to
                // the store case.
                if (get(app) == true) {
                    openAppCase.awaitCompletableWith(app)
                } else {
                    openAppInPlayStoreCase.awaitCompletableWith(app)
                }
            }
        }
    }
}

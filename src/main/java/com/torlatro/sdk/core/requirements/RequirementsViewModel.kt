/*
 * Holds a list of prerequisites, re-evaluates them through the provider and publishes each result
 * on prerequisiteStates. setPrerequisites must come first, because updatePrerequisites reads the
 * lateinit list and would throw before it is set. If the device is offline when the list is set, a
 * one-shot network watch runs updatePrerequisites once the connection comes back. Permission
 * results are stored through the provider's permission store.
 */
package com.torlatro.sdk.core.requirements

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.lifecycle2.createCoroutineScopes2
import app.network.NetworkClientFactory as ConnectionMonitor
import app.network.NetworkConnection as ConnectionState
import com.torlatro.sdk.core.permission.Permissions
import com.torlatro.sdk.core.permission.Prerequisite
import prerequisites.PrerequisiteProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class RequirementsViewModel(
    private val prerequisiteProvider: PrerequisiteProvider,
    private val connectionMonitor: ConnectionMonitor
) : ViewModel() {
    private val permissionStore = prerequisiteProvider.permissionStore()
    private val scope = viewModelScope.createCoroutineScopes2()
    private val prerequisiteLiveData = MutableLiveData<List<Prerequisite>>()

    private lateinit var prerequisites: List<Prerequisite>

    private var monitorJob: Job? = null

    val prerequisiteStates: LiveData<List<Prerequisite>>
        get() = prerequisiteLiveData

    /**
     * Sets prerequisites only if has no prerequisites.
     */
    fun setPrerequisites(prerequisites: List<Prerequisite>) {
        // Only the first call takes effect and later lists are ignored; the list is copied, so
        // later changes to the caller's list do not reach it.
        if (!this::prerequisites.isInitialized) {
            this.prerequisites = prerequisites.toList()
            // if there is no connection start to monitor connection
            connectionMonitor.connection.takeIf { it == ConnectionState.Offline }
                ?.let { monitorNetworkConnection() }
        }
    }

    /**
     * Returns true if the permission was refused when last asked: the screen then opens the app's settings.
     */
    fun hasPermission(permission: Permissions.Permission) =
        permissionStore.hasPermission(permission)

    /**
     * Starts to monitor network connection and re-evaluate prerequisites once we have a
     * connection.
     */
    fun monitorNetworkConnection() {
        // Cancels any earlier watch, so at most one collector runs.
        monitorJob?.cancel()

        monitorJob = scope.launch {
            connectionMonitor.connectionFlow.collect { connectionState ->
                if (connectionState == ConnectionState.Online) {
                    updatePrerequisites()
                    // Stops collecting after the first Online state, so each watch runs the
                    // evaluation once.
                    monitorJob?.cancel()
                }
            }
        }
    }

    /**
     * Update stored permissions with request permission result.
     */
    fun saveRequestPermissionResult(result: Map<String, Boolean>) {
        // Writes run on the IO dispatcher, off the caller's thread.
        scope.launch(Dispatchers.IO) {
            permissionStore.savePermissions(result)
        }
    }

    /**
     * Update prerequisite state and notify observers.
     */
    fun updatePrerequisites() {
        scope.launch {
            // The evaluated list replaces the stored one, so the next update starts from this
            // result.
            prerequisites = prerequisiteProvider.evaluate(prerequisites)
            prerequisiteLiveData.value = prerequisites
        }
    }

    @Suppress("UNCHECKED_CAST")
    class RequirementsViewModelFactory(
        private val prerequisiteProvider: PrerequisiteProvider,
        private val connectionMonitor: ConnectionMonitor
    ) : ViewModelProvider.Factory {
        /**
         * Returns a RequirementsViewModel for whatever class is asked for; the cast is unchecked,
         * which is why the warning is suppressed above.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            RequirementsViewModel(prerequisiteProvider, connectionMonitor) as T
    }
}

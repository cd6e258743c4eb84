/*
 * Requests Android runtime permissions through a launcher registered on an activity, and suspends
 * the caller until the results arrive. install registers the launcher and ties it to one activity.
 * askPermissions runs one request at a time: it checks the current grants, launches the system
 * prompt for some denied permissions, and waits on a channel that the launcher callback feeds. The
 * launcher and activityIdentity fields are shared state, cleared when a different activity
 * installs or the tracked one is destroyed. If install never ran, no prompt is shown and the
 * result reflects only the current grants.
 */
package com.valsalia.permission

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PermissionManagerImpl(
    private val context: Context,
    private val repository: PermissionRequester,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val permissionDialogManager: PermissionDialogManager,
) : PermissionManager {

    /**
     * Null until install registers it, and reset to null on activity change or destroy.
     */
    private var launcher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Identity hash of the activity that owns launcher, compared in install and onDestroy.
     */
    private var activityIdentity: Int? = null

    /**
     * Serializes requests so that at most one askPermission is waiting on resultChannel at a time.
     */
    private val mutex = Mutex()
    /**
     * SupervisorJob keeps one failed send from cancelling later launches in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatcher)

    // Delivers the results of the permission launcher to the waiting request.
    private val resultChannel = Channel<Map<String, Boolean>>()

    /**
     * Succeeds silently only when every requested permission ends up granted; otherwise throws
     * with the denied list.
     */
    override suspend fun requirePermissions(request: PermissionRequest) {
        val result = askPermissions(request)
        if (!result.isAllGranted) {
            throw PermissionManager.PermissionDeniedException(result.deniedPermissions)
        }
    }

    override suspend fun askPermissions(request: PermissionRequest): PermissionResult {
        return mutex.withLock {
            withContext(coroutineDispatcher) {
                askPermission(request)
            }
        }
    }

    private suspend fun askPermission(request: PermissionRequest): PermissionResult {
        var grantedWithDenied = request.permissions.associateWith {
            context.isPermissionGranted(it)
        }
        val deniedGrants = grantedWithDenied.filter { !it.value }

        // Only denied permissions for which checkPermission returns false or null are prompted
        // for. A true answer skips the system prompt for that permission.
        val notRationedDeniedPermissions =
            deniedGrants.keys.filter { repository.checkPermission(it) != true }
        val currentLauncher = launcher
        if (notRationedDeniedPermissions.isNotEmpty() && currentLauncher != null) {
            currentLauncher.launch(notRationedDeniedPermissions.toTypedArray())
            // Suspends until sendResults delivers the launcher callback's map.
            val result = resultChannel.receive()
            // Entries from the prompt replace the earlier check. For example, {A:true, B:false}
            // plus the result {B:true} gives {A:true, B:true}, which is all granted.
            grantedWithDenied = grantedWithDenied + result
        }

        // Called for every requested permission, whether or not the prompt ran.
        repository.requestPermissions(request.permissions.toTypedArray())

        val permissionResult = PermissionResult(request, grantedWithDenied, false)

        if (permissionResult.isAllGranted) {
            return permissionResult
        }

        // Without a gotoSettings value, a partly denied result is returned with
        // isRedirectedToTheSettings left false.
        if (request.gotoSettings == null) {
            return permissionResult
        } else {
            // The dialog's answer is stored as isRedirectedToTheSettings on the partly denied
            // result.
            val resultFromSettings = permissionDialogManager.showGotoSettingsDialog(request.gotoSettings)
            return permissionResult.copy(isRedirectedToTheSettings = resultFromSettings)
        }
    }

    /**
     * Must run before the activity reaches CREATED, because registration with a lifecycle owner is
     * only allowed that early.
     */
    fun install(activity: AppCompatActivity) {
        // Registration is only allowed before the activity reaches CREATED.
        require(activity.lifecycle.currentState < Lifecycle.State.CREATED)

        val identityHashCode = System.identityHashCode(activity)

        // A different activity instance drops the old launcher, so the block below registers a
        // fresh one.
        if (activityIdentity != null && activityIdentity != identityHashCode) {
            launcher = null
            activityIdentity = null
        }

        if (launcher == null) {
            launcher = activity.activityResultRegistry.register(
                REGISTRY_KEY,
                activity,
                ActivityResultContracts.RequestMultiplePermissions(),
                ::sendResults,
            )

            activityIdentity = identityHashCode

            activity.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {
                        super.onCreate(owner)
                    }

                    // Clears the launcher only if the destroyed owner is the activity that
                    // registered it.
                    override fun onDestroy(owner: LifecycleOwner) {
                        val ownerIdentity = System.identityHashCode(owner)
                        if (activityIdentity != null && ownerIdentity == activityIdentity) {
                            launcher = null
                            activityIdentity = null
                        }
                    }

                    override fun onPause(owner: LifecycleOwner) {
                        super.onPause(owner)
                    }

                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                    }

                    override fun onStart(owner: LifecycleOwner) {
                        super.onStart(owner)
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        super.onStop(owner)
                    }
                }
            )
        }
    }

    private fun sendResults(result: Map<String, Boolean>) {
        // The callback is not suspending, so the send runs in a coroutine. Because the channel has
        // no buffer, the send waits until askPermission calls receive.
        scope.launch { resultChannel.send(result) }
    }

    companion object {
        /**
         * The fixed key makes every registration on an activity's registry use the same entry.
         */
        private const val REGISTRY_KEY = "PermissionManagerImpl"
    }
}

/*
 * Routes between screen keys held in a Flow2 history and gates each move on the permissions a key
 * declares through HasPermissions. Forward moves, back moves and resets all hand the flow
 * handleKeyWithPermissions as their performer. That performer asks the PermissionService for the
 * key's permissions and reports the outcome to the flow. It then discards any permission that no
 * key left in the history still needs. Back moves also skip keys whose permissions are no longer
 * held. subscribeDispatcher binds a screen to the flow; unless suppressed, it first re-checks the
 * whole history and runs a transition if any key has lost its permissions.
 */
package com.valsalia.presentantion.flow2

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.service.PermissionService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Router providing permissions works, check is routing valid to move (or display back state), handle flow
 * and flow position restorings
 * @param initialKey initial position, this key not nesesary be handled immediatly
 */
abstract class DorviVo(
    initialKey: Any,
    private val mainDispatcher: CoroutineDispatcher,
    private val permissionService: PermissionService,
) : FlowNavigator {
    /**
     * Reset and subscribe coroutines run here; close cancels its children, and the SupervisorJob
     * keeps one failed child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + mainDispatcher)

    val flow: Flow2 = RouterFlow(initialKey, mainDispatcher)

    /**
     * Set by suppress to skip the permission re-check on the next subscribeDispatcher call only;
     * that call clears it again.
     */
    private var suppressed: Boolean = false

    /**
     * Keys without HasPermissions always pass; other keys pass only while the service still
     * reports their permissions as held.
     */
    private val backPredicate: suspend (Any) -> Boolean = { screen ->
        if (screen is HasPermissions)
            permissionService.hasPermissions(screen.permissions)
        else
            true
    }

    /**
     * Kept apart from scope, so cancelChildren in close does not cancel a pending permission
     * request.
     */
    private val requestScope = CoroutineScope(SupervisorJob() + mainDispatcher)
    private var currentRequest: Job? = null

    val currentKey: Any
        get() = flow.getCurrentKey()

    open fun goBack() {
        val screen = currentKey
        // Goes back to the nearest earlier key that differs from the current one and, through
        // goBackTo, still has its permissions.
        goBackTo { it != screen }
    }

    override fun goTo(
        key: Any,
        replacePredicate: (suspend (Any) -> Boolean)?,
        onMoveFinished: (Boolean) -> Unit
    ) {
        flow.goToWith(key, ::handleKeyWithPermissions, replacePredicate, onMoveFinished)
    }

    open fun goBackTo(matchPredicate: suspend (key: Any) -> Boolean) {
        // backPredicate runs first and && short-circuits, so the caller's predicate is never
        // evaluated for keys lacking permissions.
        flow.goBackToWith(
            matchPredicate = { backPredicate(it) && matchPredicate(it) },
            performer = ::handleKeyWithPermissions
        )
    }

    fun suppress() {
        suppressed = true
    }

    open fun reset() {
        scope.launch {
            flow.performTransition(::handleKeyWithPermissions)
        }
    }

    fun subscribeDispatcher(
        dispatcher: (Any, Any, Flow2.Direction) -> Unit,
        restorer: (List<Any>) -> Unit
    ){
        scope.launch {
            var restoreNeeded = false
            if (!suppressed){
                // stop at the first key whose permissions are no longer granted
                for (key in flow.getHistorySnapshot()) {
                    if (key is HasPermissions
                        && !permissionService.hasPermissions(key.permissions)
                    ){
                        restoreNeeded = true
                        break
                    }
                }
            }
            if (restoreNeeded){
                flow.performTransition(::handleKeyWithPermissions)
            }
            flow.attachListener(dispatcher, restorer)
            // Cleared only after the listener is attached, so one suppress call covers exactly one
            // subscription.
            suppressed = false
        }
    }

    /** Stops handing moves to the bound dispatcher (a paused screen); the history stays. */
    fun unsubscribeDispatcher() = flow.detachListener()

    /** Ends the flow: its history goes back to the initial key, shown by the bound dispatcher. */
    open fun close() {
        scope.coroutineContext.cancelChildren()
        flow.reset()
    }

    private suspend fun applyPermissions(
        permissions: Set<MerchantRole.Permission>
    ){
        permissionService.discardPermissions(permissions)
    }

    private fun getPermissionsOf(key: Any): Set<MerchantRole.Permission> {
        // Keys without HasPermissions yield an empty set, so they add nothing to the history
        // unions below.
        return (key as? HasPermissions)?.permissions ?: setOf()
    }

    private suspend fun handleKeyWithPermissions(
        previousKey: Any,
        key: Any,
        onMoveFinished: (Boolean) -> Unit
    ) {
        val shouldMove = run {
            val permissions = getPermissionsOf(key)

            // Keys needing no permissions move without asking the service.
            if (permissions.isEmpty()) return@run true

            requestPermission(permissions)
        }

        // apply discarded required permissions to service
        // calculate list of permissions been discarded

        val previousPermissions = flow.getHistorySnapshot().flatMap { getPermissionsOf(it) }.toSet()

        // The union of permissions across the history is taken before and after this callback. For
        // example, if it pops B{p1,p2} and leaves A{p1}, p2 is discarded, while p1 is kept because
        // A still needs it.
        onMoveFinished(shouldMove)

        val newPermissions = flow.getHistorySnapshot().flatMap { getPermissionsOf(it) }.toSet()
        val discardedPermissions = previousPermissions - newPermissions
        if (discardedPermissions.isNotEmpty()) applyPermissions(discardedPermissions)
    }

    private suspend fun requestPermission(
        permissions: Set<MerchantRole.Permission>
    ): Boolean {
        // A new request cancels the pending one; that request's caller, awaiting a cancelled
        // Deferred, gets a CancellationException instead of a result.
        currentRequest?.cancel()
        val request = requestScope.async {
            val result = permissionService.requestPermissions(permissions)
            // Clears the slot on completion, so a later call has nothing to cancel.
            currentRequest = null
            result
        }
        currentRequest = request
        return request.await()
    }

    /**
     * Concrete subclass, so the router can create its own Flow2 instance.
     */
    private class RouterFlow(
        initialKey: Any,
        dispatcher: CoroutineDispatcher
    ): Flow2(initialKey, dispatcher)

    /**
     * Implemented by keys that need permissions before a move to them and to stay reachable by
     * back moves.
     */
    interface HasPermissions {
        val permissions: Set<MerchantRole.Permission>
    }

    interface SinglePermissionProvider: HasPermissions {
        val permission: MerchantRole.Permission

        /**
         * Wraps the single permission in a one-element set, so it goes through the same checks as
         * keys with several permissions.
         */
        override val permissions: Set<MerchantRole.Permission>
            get() = setOf(permission)
    }
}

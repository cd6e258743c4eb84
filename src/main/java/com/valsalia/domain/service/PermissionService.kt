/*
 * Works out which merchant permissions count as granted: the current merchant's role permissions
 * plus extra grants stored per PermissionContext. start() follows the repository's merchant stream
 * and the notifier's events, and clears the extra grants when the merchant id or, after a refresh,
 * the role changes. Checks and requests take the permissions not yet granted and pass a verdict
 * through each interceptor in turn; requests then fall back to authorizationService.process. Each
 * change is signalled on permissionsChanged, which makes observers re-read the granted set. stop()
 * cancels the coroutines and subscriptions, and start() can then be called again.
 */
package com.valsalia.domain.service

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.MerchantRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import logging2.Logger2
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class PermissionService(
    dispatcher: CoroutineDispatcher,
    private val notifier: MerchantNotifier,
    private val authorizationService: BatchProcessor,
    private val merchantRepository: MerchantRepository,
    private val threadExecutor: TaskExecutor,
    private val postExecutionThread: PermissionSource,
) : Lifecycle2 {
    /**
     * Receives the verdict so far and the not-granted set, and returns the new verdict;
     * interceptors run one after another in iteration order.
     */
    interface Interceptor2 {
        suspend fun intercept(
            granted: Boolean,
            permissions: Set<MerchantRole.Permission>,
        ): Boolean
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and stop() only cancels
     * children, so the scope stays usable.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Copy-on-write iteration lets a running fold see a snapshot even if interceptors are added or
     * removed meanwhile.
     */
    private val interceptors = CopyOnWriteArraySet<Interceptor2>()
    private val permissionsByContext =
        ConcurrentHashMap<PermissionContext, Set<MerchantRole.Permission>>()
    /**
     * Written on the post-execution scheduler and read from coroutines, so it needs visibility
     * across threads.
     */
    @Volatile
    private var currentMerchant: Merchant? = null
    /**
     * With no replay and one slot dropping the oldest, tryEmit never fails, and several quick
     * emits collapse into one pending signal; late collectors see nothing until the next change.
     */
    private val permissionsChanged = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val disposables = CompositeDisposable()

    override fun start() {
        // Subscribing and unsubscribing run on threadExecutor, and delivery runs on the scheduler
        // from PermissionSource.
        val scheduler = Schedulers.from(threadExecutor)
        merchantRepository.observeMerchant()
            .asObservable()
            .hide()
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
            .observeOn(postExecutionThread.observePermission())
            .subscribe { merchant ->
                val prevId = currentMerchant?.id
                // For ids 1 then 2 the grants are cleared and a signal is sent; a repeated id only
                // replaces currentMerchant.
                val equalIds = prevId == merchant.id
                currentMerchant = merchant
                // Permissions granted for another merchant must not carry over
                if (!equalIds) {
                    permissionsByContext.clear()
                    permissionsChanged.tryEmit(Unit)
                }
            }
            .addTo(disposables)
        scope.launch {
            // collectLatest cancels an unfinished refresh when a newer notifier event arrives.
            notifier.getSubject().asFlow().collectLatest {
                // The role is captured before refresh so it can be compared with the repository's
                // merchant afterwards; a null merchant after refresh also counts as changed when a
                // role existed before.
                val roleBefore = currentMerchant?.role
                merchantRepository.refresh()
                val permissionsUpdated = merchantRepository.getMerchant()?.role != roleBefore
                if (permissionsUpdated) {
                    permissionsByContext.clear()
                    permissionsChanged.tryEmit(Unit)
                }
            }
        }
    }

    override fun stop() {
        // Cancels only the collector coroutine; the scope itself stays active.
        scope.coroutineContext.cancelChildren()
        disposables.clear()
    }

    fun addInterceptors(newInterceptors: Set<Interceptor2>) {
        interceptors.addAll(newInterceptors)
    }

    fun removeInterceptors(newInterceptors: Set<Interceptor2>) {
        interceptors.removeAll(newInterceptors)
    }

    /**
     * onStart emits once so a new collector gets the current set at once; later emissions may
     * repeat an identical set.
     */
    fun observerPermissions(
        context: PermissionContext = PermissionContext.root,
    ): Flow<Set<MerchantRole.Permission>> {
        return permissionsChanged
            .onStart { emit(Unit) }
            .map { getGrantedPermissions(context) }
    }

    suspend fun hasPermission(permission: MerchantRole.Permission): Boolean {
        return hasPermissionFor(PermissionContext.root, permission)
    }

    suspend fun hasPermissionFor(
        context: PermissionContext,
        permission: MerchantRole.Permission,
    ): Boolean {
        return doesCurrentMerchantHavePermissions(context, setOf(permission))
    }

    suspend fun hasPermissions(
        permissions: Set<MerchantRole.Permission>,
    ): Boolean {
        return doesCurrentMerchantHavePermissions(PermissionContext.root, permissions)
    }

    /**
     * Unlike requestPermissions, this never calls the authorization service and sends no change
     * signal. Example: the role holds A and {A, B} is checked, so notGranted is {B} and the
     * initial verdict is false; if an interceptor returns true, B is stored for this context.
     */
    suspend fun doesCurrentMerchantHavePermissions(
        context: PermissionContext,
        permissions: Set<MerchantRole.Permission>,
    ): Boolean {
        val notGranted = getNotGrantedPermissions(context, permissions)
        // Each interceptor receives the previous verdict and may change it
        val allowed = interceptors.fold(notGranted.isEmpty()) { granted, interceptor ->
            interceptor.intercept(granted, notGranted)
        }
        // Stores only what was missing, and only when something was missing and the final verdict
        // allows it.
        if (notGranted.isNotEmpty() && allowed) {
            val currentPermissions = permissionsByContext[context].orEmpty()
            permissionsByContext[context] = currentPermissions.plus(notGranted)
        }
        return allowed
    }

    suspend fun ensurePermission(permission: MerchantRole.Permission): Boolean {
        return ensurePermissionFor(PermissionContext.root, permission)
    }

    suspend fun ensurePermissionFor(
        context: PermissionContext,
        permission: MerchantRole.Permission,
    ): Boolean {
        // Doesn't consult interceptors and doesn't store a grant obtained from process.
        val allowed = getGrantedPermissions(context).contains(permission)
        return if (allowed) {
            true
        } else {
            authorizationService.process(setOf(permission))
        }
    }

    suspend fun requestPermission(permission: MerchantRole.Permission): Boolean {
        return requestPermissionFor(PermissionContext.root, permission)
    }

    suspend fun requestPermissionFor(
        context: PermissionContext,
        permission: MerchantRole.Permission,
    ): Boolean {
        return requestPermissions(
            context = context,
            permissions = setOf(permission),
        )
    }

    suspend fun requestPermissions(
        permissions: Set<MerchantRole.Permission>,
    ): Boolean {
        return requestPermissions(PermissionContext.root, permissions)
    }

    suspend fun requestPermissions(
        context: PermissionContext,
        permissions: Set<MerchantRole.Permission>,
    ): Boolean {
        val notGranted = getNotGrantedPermissions(context, permissions)
        // Each interceptor receives the previous verdict and may change it
        val allowed = interceptors.fold(notGranted.isEmpty()) { granted, interceptor ->
            interceptor.intercept(granted, notGranted)
        }
        // process runs only when interceptors didn't allow, and it receives only the missing
        // permissions.
        val granted = allowed || authorizationService.process(notGranted)
        if (granted) {
            val regPermissions = permissionsByContext[context].orEmpty()
            // Stores the whole requested set, not just the missing part, then signals observers.
            permissionsByContext[context] = regPermissions.plus(permissions)
            permissionsChanged.tryEmit(Unit)
        }
        return granted
    }

    suspend fun discardPermission(permission: MerchantRole.Permission) {
        discardPermissionFor(PermissionContext.root, permission)
    }

    suspend fun discardPermissionFor(
        context: PermissionContext,
        permission: MerchantRole.Permission,
    ) {
        discardPermissionsFor(context, setOf(permission))
    }

    suspend fun discardPermissions(
        permissions: Set<MerchantRole.Permission>,
    ) {
        return discardPermissionsFor(PermissionContext.root, permissions)
    }

    suspend fun discardPermissionsFor(
        context: PermissionContext,
        permissions: Set<MerchantRole.Permission>,
    ) {
        Logger2.debug("PermissionService", "Discard permissions: $permissions")
        // Only the exact matching context key is changed. Role permissions can't be removed here,
        // because getGrantedPermissions re-adds them from currentMerchant.
        permissionsByContext.keys
            .filter { regContext ->
                regContext == context
            }.forEach { regContext ->
                val regPermissionsState =
                    permissionsByContext[regContext].orEmpty()
                permissionsByContext[regContext] = regPermissionsState.minus(permissions)
            }
        // Signals even when nothing was removed.
        permissionsChanged.tryEmit(Unit)
    }

    private fun getNotGrantedPermissions(
        context: PermissionContext,
        permissions: Set<MerchantRole.Permission>,
    ): Set<MerchantRole.Permission> {
        val regPermissions = getGrantedPermissions(context)
        // Keeps each requested permission that is neither in the role nor stored for this context;
        // an empty request gives an empty set, which counts as granted.
        return permissions
            .asSequence()
            .filterNot { permission ->
                regPermissions.contains(permission)
            }.toSet()
    }

    private fun getGrantedPermissions(
        context: PermissionContext,
    ): Set<MerchantRole.Permission> {
        // With no merchant yet, only the per-context grants count.
        val baseRegPermissions = currentMerchant?.role?.permissions.orEmpty()
        // Matches keys by equality, so the result is the one entry stored for this context, or
        // empty.
        val contextPermissions = permissionsByContext.asSequence()
            .filter { (regContext, _) ->
                context == regContext
            }.map { (_, regPermissions) ->
                regPermissions
            }.flatten()
            .toSet()
        return baseRegPermissions.plus(contextPermissions)
    }

    companion object
}

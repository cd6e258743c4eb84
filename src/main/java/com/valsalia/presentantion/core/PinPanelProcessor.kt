/*
 * Coordinates a PIN panel's visibility and its permission requests through Rx relays.
 * requestPermissions forwards each permission set with its continuation to subscribers of
 * observePermissionRequests, and those subscribers resume the continuation. Visibility is held in
 * a relay that starts as true; showPanel and hidePanel push new values. A coroutine started in
 * init shows the panel again whenever the app status becomes BACKGROUND, unless pause was called
 * more recently than resume.
 */
package com.valsalia.presentantion.core

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.service.AppStatus
import com.valsalia.domain.service.AppStatusProvider
import com.valsalia.domain.service.MerchantSecurityService
import com.valsalia.presentantion.pin.panel.PinPanel
import com.valsalia.presentantion.pin.panel.PinPanelCallback
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PinPanelProcessor(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        private val service: MerchantSecurityService,
        private val appStatusService: AppStatusProvider
) : PinPanelCallback, PinPanelCommunicator, PinPanel {

    /**
     * PublishRelay keeps no values, so a request accepted while nothing subscribes is not
     * delivered to later subscribers.
     */
    private val permissionRequests = PublishRelay.create<Pair<Set<MerchantRole.Permission>, CancellableContinuation<Boolean>>>()
    /**
     * BehaviorRelay hands its latest value to each new subscriber, so a late observer still learns
     * the current visibility.
     */
    private val panelVisible: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    /**
     * Volatile because pause and resume may run on other threads than the collecting coroutine on
     * dispatcher.
     */
    @Volatile
    private var isPaused = false

    init {
        scope.launch(dispatcher) {
            appStatusService.observeStatus()
                    .collectLatest {
                        if (it == AppStatus.BACKGROUND)
                            if (!isPaused) showPanel()
                    }
        }
    }

    override fun observePermissionRequests(): Observable<Pair<Set<MerchantRole.Permission>, CancellableContinuation<Boolean>>> {
        return permissionRequests.hide()
    }

    /**
     * service.isEnabled is read once, when this method runs, so later changes to it are not seen
     * by the returned stream. Only panelVisible changes cause new emissions.
     */
    override fun observeVisibility(): Observable<Boolean> {
        // Emits true only when panelVisible and service.isEnabled are both true.
        return Observable.combineLatest(
                panelVisible,
                Observable.just(service.isEnabled),
                BiFunction { visible: Boolean, enabled: Boolean -> visible && enabled }
        )
    }

    override fun requestPermissions(permissions: Set<MerchantRole.Permission>, callback: CancellableContinuation<Boolean>) {
        permissionRequests.accept(Pair(permissions, callback))
    }

    override fun showPanel() {
        panelVisible.accept(true)
    }

    override fun resume() {
        isPaused = false
    }

    override fun pause() {
        isPaused = true
    }

    override fun hidePanel() {
        panelVisible.accept(false)
    }
}

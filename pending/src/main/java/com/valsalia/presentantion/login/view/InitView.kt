/*
 * A startup view that begins work only when attached to a window: it forces the app out of night
 * mode, runs the login service's initialization, then asks for the notification permission.
 * Whatever the permission request yields, whether a result or an error, it navigates to the login
 * screen. The Rx subscriptions for both steps share one container, which is released on detach.
 * Dependencies are injected in the init block, before any attach can use them.
 */
package com.valsalia.presentantion.login.view

import rxutils.prepareCompletable
import rxutils.prepareSingle

import flowutils.navigateTo

import app.dispatch2.LoginScreen
import navigation.LoginFlow

import Ug.a
import Ug.g
import Ug.h

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatDelegate

import com.valsalia.presentantion.ViewInjectorProvider

import service.LoginService

import collectionutils.singletonSetOf

import com.valsalia.permission.PermissionManager
import com.valsalia.permission.PermissionRequest
import com.valsalia.permission.PermissionResult

import wg.a_2

import res.Layouts

import javax.inject.Inject

class InitView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var service: LoginService

    @Inject
    lateinit var flow: LoginFlow

    @Inject
    lateinit var permissionManager: PermissionManager

    private val disposables = a_2()

    init {
        inflate(context, Layouts.viewInit, this)
        // Injection is skipped in the layout editor's edit mode, so there the lateinit fields stay
        // unset and touching them would throw UninitializedPropertyAccessException.
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider)
                .appComponent.injectInitView(this)
        }
    }

    /**
     * Asks only for POST_NOTIFICATIONS, wrapped as a one-element set.
     */
    private fun requestNotificationPermission() {
        permissionManager.request(
            PermissionRequest(singletonSetOf("android.permission.POST_NOTIFICATIONS"))
        )
            .L(Vg.a_2.c())
            .C(vg.a_2.a())
            .prepareSingle()
            .g(::onPermissionRequestError, ::onPermissionRequestResult)
            .a(disposables)
    }

    /**
     * The error is ignored, so a failed request never blocks the flow.
     */
    private fun onPermissionRequestError(throwable: Throwable) {
        openNextScreen()
    }

    /**
     * The result is not inspected, so a denial also proceeds.
     */
    private fun onPermissionRequestResult(result: PermissionResult) {
        openNextScreen()
    }

    private fun openNextScreen() {
        flow.navigateTo(LoginScreen.LoginKey(false))
    }

    /**
     * The permission prompt is chained after initialization completes, so the two never run at the
     * same time.
     */
    private fun loadInitialData() {
        service
            .initialize()
            .X(Vg.a_2.c())
            .L(vg.a_2.a())
            .prepareCompletable()
            .h { onInitialDataLoaded() }
            .a(disposables)
    }

    private fun onInitialDataLoaded() {
        requestNotificationPermission()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This mode is process-wide, and this runs on every attach, so re-attaching also restarts
        // initialization.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        loadInitialData()
    }

    override fun onDetachedFromWindow() {
        // Releases the initialization and permission subscriptions before the view leaves the window.
        disposables.e()
        super.onDetachedFromWindow()
    }
}

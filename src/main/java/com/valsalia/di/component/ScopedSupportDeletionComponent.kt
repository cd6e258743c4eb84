/*
 * Lazily obtains a DeleteAccountComponent and, once it is created, subscribes to app status
 * changes through its main interactor. When the app moves to the background, the router's current
 * screen decides what happens: either a reload through the support interactor, launched in the
 * component's coroutine scope, or leaving the screen and restarting the application. The
 * interactor's disposables are kept and disposed when this instance is cleared.
 */
package com.valsalia.di.component

import android.content.Context
import com.valsalia.AndroidApplication
import com.valsalia.domain.interactor.support.ReloadSystemUseCase
import com.valsalia.domain.service.AppStatus
import app.delete.DeleteAccountComponent
import delete.flow.ShowUrlPageAction
import delete.flow.DeleteAction
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ScopedSupportDeletionComponent(
    context: Context,
    private val viewComponent: ApplicationInjector
) : LazyInstance<DeleteAccountComponent>() {
    /**
     * Assigned in onCreate from the component, and onAppStatusChanged reads it, so no status
     * callback may run before onCreate has set it.
     */
    private lateinit var scope: CoroutineScope
    /**
     * The context must be the AndroidApplication, or this cast throws at construction.
     */
    private val application: AndroidApplication = context as AndroidApplication
    private val disposables: MutableSet<Disposable> = mutableSetOf()

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    override fun createValue(): DeleteAccountComponent {
        return viewComponent.getDeleteAccountComponent()
    }

    override fun onCreated(value: DeleteAccountComponent?) {
        // The value is cast to non-null, so a null value throws here.
        onCreate(value as DeleteAccountComponent)
    }

    protected fun onCreate(component: DeleteAccountComponent) {
        val appStatusChangeSubject = component.mainInteractor
        val restartAppServiceCase = component.supportInteractor
        scope = component.coroutineScope

        appStatusChangeSubject.execute(Unit, onError = { logError(it) }) {
            onAppStatusChanged(
                component,
                this,
                restartAppServiceCase,
                it
            )
        }

        // Keeps the interactor's disposables so onClear can dispose them.
        disposables.addAll(listOf(appStatusChangeSubject.disposables))
    }

    private fun onAppStatusChanged(
        component: DeleteAccountComponent,
        parent: ScopedSupportDeletionComponent,
        restartAppServiceCase: ReloadSystemUseCase,
        appStatus: AppStatus
    ) {
        // Only react when the app goes to the background.
        if (appStatus != AppStatus.BACKGROUND) return

        val router = component.router

        // Going to background on a ShowUrlPageAction screen reloads the system, on a DeleteAction
        // screen it leaves the screen and restarts the app, and on any other screen nothing
        // happens.
        if (router.currentKey is ShowUrlPageAction) {
            // Failures from the reload are logged rather than propagated.
            parent.scope.launch(CoroutineExceptionHandler { _, throwable -> logError(throwable) }) {
                restartAppServiceCase(Unit)
            }
        } else if (router.currentKey is DeleteAction) {
            component.router.goBack()
            parent.application.restart()
        }
    }

    override fun onClear() {
        disposables.forEach { it.dispose() }
        disposables.clear()
    }
}

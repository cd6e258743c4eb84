/*
 * Handles scanned barcode strings through a BarcodeScanner whose handler returns a Completable for
 * each code. When isUnderEditing is true, the code is looked up as a customer: a match opens that
 * customer, and no match emits a not-found effect. When it is false, the code is passed to the
 * barcode update case and the screen navigates back. Flash and camera choices live in a separate
 * StateFlow, and the scanner's subscription is held in disposables, which onCleared disposes.
 */
package com.valsalia.presentantion.sale.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.customer.GetCustomerByCodeCase
import com.valsalia.domain.interactor.customer.UpdateCustomerUnderEditingBarcodeCase
import com.valsalia.presentantion.core.BarcodeScanner
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.presentantion.sale.model.CameraType
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class CustomerScanViewModel(
    private val getCustomerByCodeCase: GetCustomerByCodeCase,
    private val router: SaleDorviVo,
    private val isUnderEditing: Boolean,
    private val updateBarcodeCase: UpdateCustomerUnderEditingBarcodeCase
) : ViewModel() {

    data class State(
        val isFlashOn: Boolean = false,
        val cameraType: CameraType = CameraType.MAIN
    )

    private val disposables = CompositeDisposable()

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<Effect>()
    val events: SharedFlow<Effect> = mutableEvents.asSharedFlow()

    /**
     * Every branch completes the emitter exactly once. In the not-found case, completion waits
     * until the user acknowledges the effect.
     */
    private val barcodeScanner = BarcodeScanner { code ->
        Completable.create { emitter ->
            if (isUnderEditing) {
                // Look the customer up by the scanned code; open it, or report that none matched
                getCustomerByCodeCase.execute(code, { error ->
                    Timber.e(error)
                    // A lookup failure is logged and completed, so neither an effect nor
                    // navigation follows.
                    emitter.onComplete()
                }) { found ->
                    val customer = found.value
                    if (customer != null) {
                        emitter.onComplete()
                        router.goTo(
                            SaleDestination.OpenItem(customer.id),
                            { nav -> nav is SaleDestination.CustomerScan }
                        )
                    } else {
                        // Completion is handed to onAcknowledge, so this scan's Completable stays
                        // pending until the user dismisses the message.
                        mutableEvents.tryEmit(Effect.ShowCustomerWithBarcodeNotFound(code) {
                            emitter.onComplete()
                        })
                    }
                }
            } else {
                // Store the scanned code as the barcode of the customer being edited
                emitter.onComplete()
                // The update runs in viewModelScope while navigateBack runs right away, so
                // navigation does not wait for the update to finish.
                launchSafely(viewModelScope, "update_barcode", viewModelExceptionHandler) {
                    updateBarcodeCase(code)
                }
                navigateBack()
            }
        }
    }.also {
        // Registering the subscription here ties the scanner's lifetime to the ViewModel through
        // onCleared.
        it.subscription().addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun navigateBack() {
        router.goBack()
    }

    fun submitBarcode(barcode: String) {
        barcodeScanner.scan(barcode)
    }

    fun toggleFlash() = mutableState.update { it.copy(isFlashOn = !it.isFlashOn) }

    fun onClose() {
        router.goBack()
    }

    /**
     * MAIN becomes FRONT, and any other value becomes MAIN, so repeated calls alternate between
     * the two.
     */
    fun switchCamera() = mutableState.update {
        it.copy(
            cameraType = when (it.cameraType == CameraType.MAIN) {
                true -> CameraType.FRONT
                false -> CameraType.MAIN
            }
        )
    }

    /**
     * One-off messages for the screen, sent through the shared event flow rather than kept in
     * State.
     */
    sealed class Effect {
        data class ShowCustomerWithBarcodeNotFound(
            val code: String,
            val onAcknowledge: () -> Unit
        ) : Effect()
    }

    /**
     * The isUnderEditing flag passed here decides which branch of the scan handler runs for every
     * code.
     */
    interface Factory {
        fun create(isUnderEditing: Boolean): CustomerScanViewModel
    }
}

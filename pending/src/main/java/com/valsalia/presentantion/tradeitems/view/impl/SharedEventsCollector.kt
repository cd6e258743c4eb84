/*
 * Turns each one-off UI event from the view model into a fragment dialog call, with one branch per
 * event type. Two branches pass callbacks, so confirming the dialog runs clearAndClose or
 * deleteProduct on the view model. ShowSkuAlreadyExists is the only branch that reads event data,
 * its skus list.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductViewModel
import kotlinx.coroutines.flow.collectLatest

class SharedEventsCollector(
    private val fragment: TradeItemsProductFragment
) {
    suspend fun collect() {
        // collectLatest cancels a handler block that is still running when a newer event arrives.
        fragment.viewModelOf().sharedEvents.collectLatest { event ->
            when (event) {
                TradeItemsEditProductViewModel.UiEvent.ShowUnsavedChanges -> fragment.showDeleteConfirmDialogFor {
                    // The view model is looked up again when the dialog callback runs, rather than
                    // being captured at collection time.
                    fragment.viewModelOf().clearAndClose()
                }
                TradeItemsEditProductViewModel.UiEvent.NavigateBack -> fragment.showCannotDeleteDialogFor()
                TradeItemsEditProductViewModel.UiEvent.ShowSaveError -> fragment.showCannotArchiveDialogFor()
                TradeItemsEditProductViewModel.UiEvent.ShowDiscardDialog -> fragment.showCannotEditDialogFor()
                TradeItemsEditProductViewModel.UiEvent.ShowAccessDenied -> fragment.showCannotSaveDialogFor()
                TradeItemsEditProductViewModel.UiEvent.ShowSaveFailed -> fragment.showDiscardChangesDialogFor()
                TradeItemsEditProductViewModel.UiEvent.ShowNoSkuError -> fragment.showMissingFieldDialogFor()
                is TradeItemsEditProductViewModel.UiEvent.ShowSkuAlreadyExists -> fragment.showSkusDialogFor(
                    event.skus
                )
                TradeItemsEditProductViewModel.UiEvent.ShowDeleteDialog -> fragment.showConfirmDialogFor {
                    fragment.viewModelOf().deleteProduct()
                }
                TradeItemsEditProductViewModel.UiEvent.ShowBarcodeError -> fragment.showPermissionDialogFor()
            }
        }
    }
}

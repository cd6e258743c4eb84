/*
 * Shows the taxes of the receipt being processed and lets the user mark some for removal, which is
 * applied only on save. The init block loads the taxes once into a StateFlow. Tax clicks pass a
 * permission check and move entries from taxes to removedTaxes. Saving sends the removed ids to
 * the removal case and then navigates back. Every state change goes through mutableState.update.
 */
package com.valsalia.presentantion.sale.sales.taxes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.providers.toReceiptTaxModel
import app.providers.ReceiptTaxModel
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.sale.GetProcessingReceiptTaxesCase
import com.valsalia.domain.interactor.sale.RemoveTaxesCase
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReceiptTaxesViewModel(
    getProcessingReceiptTaxesCase: GetProcessingReceiptTaxesCase,
    private val removeTaxesCase: RemoveTaxesCase,
    private val permissionExecutor: PermissionExecutor,
    private val router: SaleDorviVo,
    private val scope: CoroutineScope
) : ViewModel() {

    /**
     * The state starts with empty lists and removal disabled, so nothing can be removed until the
     * load finishes.
     */
    private val mutableState = MutableStateFlow(ReceiptTaxesState())
    val state: StateFlow<ReceiptTaxesState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            val taxesUsages = getProcessingReceiptTaxesCase.awaitSingle()
            // Each entry is destructured into a tax and its usage, and the two are converted
            // together.
            val taxes = taxesUsages.taxes.map { (taxModel, usage) ->
                taxModel.toReceiptTaxModel(usage)
            }
            // Removal is allowed only when the loaded usages are not flagged as Saudi new
            // taxation; isSaudiNewTaxation true gives isRemoveEnabled false.
            mutableState.update { model ->
                model.copy(
                    taxes = taxes,
                    isRemoveEnabled = taxesUsages.isSaudiNewTaxation.not()
                )
            }
        }
    }

    fun close() {
        router.goBack()
    }

    fun onTaxClick(taxModel: ReceiptTaxModel) {
        // The state change is passed as a block, so it runs only through the executor's permission
        // check.
        permissionExecutor.executeUnderPermission(MerchantRole.Permission.ACCESS_LPOS_CHANGE_TAXES_DURING_SALE) {
            updateTaxes(taxModel)
        }
    }

    // Moves the tax into the removed list and drops it from the shown taxes
    private fun updateTaxes(taxModel: ReceiptTaxModel) {
        mutableState.update { model ->
            val removedTaxes = model.removedTaxes + taxModel
            // This filters by the whole removed list using equals, so any shown entry equal to a
            // removed one is dropped.
            val taxes = model.taxes.filterNot { taxModel -> taxModel in removedTaxes }
            model.copy(
                taxes = taxes,
                removedTaxes = removedTaxes
            )
        }
    }

    fun onSaveButtonClick() {
        // The ids are read when the button is pressed, before the launch. With nothing removed,
        // the list is empty and the case still runs.
        val taxIds = state.value.removedTaxes.map { taxModel -> taxModel.id }

        // This runs in the injected scope rather than viewModelScope, under the fixed key
        // "onSaveButtonClick".
        scope.launchKeyed("onSaveButtonClick", viewModelExceptionHandler) {
            removeTaxesCase.awaitCompletableWith(taxIds)
            // Closes only after the removal finishes. If the removal throws, the screen stays
            // open.
            router.goBack()
        }
    }

    data class ReceiptTaxesState(
        val taxes: List<ReceiptTaxModel> = emptyList(),
        val removedTaxes: List<ReceiptTaxModel> = emptyList(),
        val isRemoveEnabled: Boolean = false
    )
}

/*
 * Drives a screen for renaming one custom sale tab. On creation it loads the sale tabs, picks the
 * custom tab whose id matches the params, and fills a blank name with a default before publishing
 * it through the state flow. renameTab then edits the name held in that state. save checks the
 * name, persists the tab, sends an analytics event and navigates back, so it always saves the name
 * that was set last.
 */
package com.valsalia.presentantion.sale.sales.editcustomtab

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import analytics.MixpanelHub
import resources.ResourceIds
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.items.GetSaleTabsCase
import com.valsalia.domain.interactor.items.UpdateCustomSaleItemsTabCase
import com.valsalia.presentantion.UuidParceler
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EditCustomTabViewModel(
    val param: EditTabParams,
    private val updateCustomSaleItemsTabCase: UpdateCustomSaleItemsTabCase,
    private val getSaleTabsCase: GetSaleTabsCase,
    private val router: SaleDorviVo,
    private val stringResources: StringProvider,
    private val scope: CoroutineScope,
) : ViewModel() {

    /**
     * Single holder of UI state; tab stays null until the init load finishes, and until then save
     * returns without doing anything.
     */
    private val mutableState = MutableStateFlow(TabUiState())
    val state = mutableState.asStateFlow()

    interface ViewModelFactory {
        fun create(params: EditTabParams): EditCustomTabViewModel
    }

    init {
        scope.launch(viewModelExceptionHandler) {
            // first throws if no custom tab has this id; the exception goes to
            // viewModelExceptionHandler and the state keeps its null tab.
            val tab = getSaleTabsCase.awaitSingle().first { it is Placement.Custom && it.id == param.tabId } as Placement.Custom
            // An unnamed tab gets a default name built from its position
            val name = if (tab.name.isBlank()) {
                // The default name is the resource formatted with the tab's position and then
                // uppercased.
                stringResources.getString2(ResourceIds.default_tab_name, tab.position.toString()).uppercase()
            } else {
                tab.name
            }
            mutableState.update {
                it.copy(
                    tab = tab.copy(name = name),
                    isSaveButtonEnabled = name.isNotBlank()
                )
            }
        }
    }

    fun close() {
        router.goBack()
    }

    /**
     * Keeps the save-button flag in step with the typed name; before the load finishes only the
     * flag changes, because tab is still null.
     */
    fun renameTab(tabName: String) {
        mutableState.update {
            it.copy(
                tab = it.tab?.copy(name = tabName),
                isSaveButtonEnabled = tabName.isNotBlank()
            )
        }
    }

    fun save() {
        val tab = mutableState.value.tab ?: return
        // A blank name sets the error and skips the update; nothing in this class clears
        // errorMessage afterwards.
        if (tab.name.isBlank()) {
            mutableState.update { it.copy(errorMessage = stringResources.getString2(ResourceIds.tab_name_empty_error)) }
            return
        }
        // Navigation runs only after the update completes; if the update throws, the screen stays
        // open.
        scope.launchKeyed("save", viewModelExceptionHandler) {
            updateCustomSaleItemsTabCase.awaitCompletableWith(tab)
            MixpanelHub.emit(MixpanelEvent.OTHER_POS_ACTIVITY, mapOf(
                    MixpanelEventParam.EVENT_TYPE to "Sales/Page renamed"
            ))
            router.goBack()
        }
    }

    data class TabUiState(
        val tab: Placement.Custom? = null,
        val isSaveButtonEnabled: Boolean = false,
        val errorMessage: String? = null
    )

    data class EditTabParams(
        val tabId: UUID
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the id is written; createFromParcel reads it back through the same parceler, so
            // the two must match.
            with(UuidParceler) { tabId.write(dest, flags) }
        }

        companion object CREATOR : Parcelable.Creator<EditTabParams> {
            override fun createFromParcel(parcel: Parcel) = EditTabParams(UuidParceler.create(parcel))
            override fun newArray(size: Int): Array<EditTabParams?> = arrayOfNulls(size)
        }
    }
}

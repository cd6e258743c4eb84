/*
 * Runs a dialog for creating a product category. The typed name is kept in a state flow, and save
 * sends it to the save use case. A validation result either sets an error field or yields a new
 * id, which is passed to changeCategoryForProductUnderEditingCase before the screen goes back.
 * Server failures become one-shot view events. Pressing back with an edited name emits a
 * confirmation event instead of closing.
 */
package com.valsalia.presentantion.tradeitems.viewmodel

import api.ApiResult
import api.ServerError
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCase
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase.InvalidValue
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase.UpdateResult
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TradeItemsCreateCategoryViewModel(
    private val dorviVo: TradeItemsDorviVo,
    private val saveProductCategoryCase: SaveProductCategoryCase,
    private val changeCategoryForProductUnderEditingCase: ChangeCategoryForProductUnderEditingCase,
    private val scope: CoroutineScope,
) : ViewModel() {

  data class CategoryUiState(
      val categoryOrigin: ProductCategory = ProductCategory(0L, ""),
      val category: ProductCategory = ProductCategory(0L, ""),
      val errorField: ErrorField? = null,
      val saveEnabled: Boolean = true,
      val showLoading: Boolean = false,
  ) {

    /**
     * Only names are compared, so assigning the saved id does not count as a change, and retyping
     * the original name counts as unchanged.
     */
    fun hasCategoryChanged(): Boolean = category.name != categoryOrigin.name
  }

  private val mutableUiState = MutableStateFlow(CategoryUiState())
  val uiState = mutableUiState.asStateFlow()

  sealed class ViewEvent {
    data object ShowCreateNotAllowedWhileImporting : ViewEvent()
    data object ShowNoInternet : ViewEvent()
    data object ShowUnSavedConfirmation : ViewEvent()
  }

  private val mutableEvents = createEventFlow<ViewEvent>()
  val events = mutableEvents.asSharedFlow()

  init {
    // Screen-view tracking runs once per view model instance, on its own lifecycle scope.
    viewModelScope.launch {
      trackScreenView()
    }
  }

  private fun trackScreenView() {
    AnalyticsTracker.track(
        event = AnalyticsEvent.CREATE_CATEGORY_DIALOG,
    )
    MixpanelTracker.track(
        event = MixpanelEvent.SCREEN_VIEW_POS,
        params = mapOf(
            MixpanelEventParam.SCREEN to "Create category dialog (Item card screen)",
        ),
    )
  }

  enum class ErrorField {
    NO_NAME,
    NAME_TOO_LONG,
    NAME_ALREADY_EXISTS
  }

  fun onBackPressed() {
    if (mutableUiState.value.hasCategoryChanged()) {
      // The screen is not closed here; closing after confirmation is left to whoever collects the
      // event.
      mutableEvents.tryEmit(ViewEvent.ShowUnSavedConfirmation)
    } else {
      closeScreen()
    }
  }

  fun onCancelClick() {
    closeScreen()
  }

  fun onNameChanged(name: String) {
    // Every keystroke clears the previous error and re-enables save, so a rejected name can be
    // corrected and retried.
    mutableUiState.update {
      it.copy(
          category = it.category.copy(name = name),
          errorField = null,
          saveEnabled = true,
      )
    }
  }

  fun onSaveClick() {
    saveOrValidate(null) { onSaveCategorySuccess(it) }
  }

  private fun onSaveCategorySuccess(id: Long) {
    // Uses the injected scope, not viewModelScope. The screen closes only after the category
    // change returns without throwing.
    scope.launchKeyed("onSaveClick", viewModelExceptionHandler) {
      changeCategoryForProductUnderEditingCase(id)
      closeScreen()
    }
  }

  // A null justValidate means a real save, during which loading is shown.
  private fun saveOrValidate(
      justValidate: Set<InvalidValue>?,
      onSuccess: (Long) -> Unit,
  ) {
    // The loading indicator is shown only for a real save, not for validation-only calls.
    if (justValidate == null) {
      mutableUiState.update { it.copy(showLoading = true) }
    }
    // The category is read before launching, so edits made after the click do not change the
    // request.
    val category = mutableUiState.value.category
    scope.launchKeyed("saveProductCategory", viewModelExceptionHandler) {
      try {
        when (val result = saveProductCategoryCase(
            SaveProductCategoryCase.Param(justValidate, category))) {
          is ApiResult.Success ->
            applyValidation(result = result.value, justValidate = justValidate, onSuccess = onSuccess)
          is ApiResult.Failure ->
            emitResultEvent(result)
        }
      } finally {
        // Because this runs in finally, loading is cleared even when the use case throws or
        // returns a failure.
        if (justValidate == null) {
          mutableUiState.update { it.copy(showLoading = false) }
        }
      }
    }
  }

  private fun applyValidation(
      result: UpdateResult,
      justValidate: Set<InvalidValue>?,
      onSuccess: (Long) -> Unit,
  ) {
    // Any reported invalid value disables save until the name is edited again.
    val errorField = findErrorField(result)
    if (errorField != null) {
      mutableUiState.update {
        it.copy(
            errorField = errorField,
            saveEnabled = false,
        )
      }
      return
    }
    // Success requires an InvalidValuesResult with an empty set and a real save. A clean
    // validation-only result changes nothing, and any other UpdateResult type shows neither an
    // error nor a success.
    if (result is UpdateResult.InvalidValuesResult && result.setInvalidValues.isEmpty() && justValidate == null) {
      // The new id is stored in state before onSuccess runs, so the state already holds it while
      // the category change is made.
      mutableUiState.update { it.copy(category = it.category.copy(id = result.lastId)) }
      onSuccess(result.lastId)
    }
  }

  private fun findErrorField(result: UpdateResult): ErrorField? =
      if (result is UpdateResult.InvalidValuesResult) {
        // Order sets priority when several values are reported. For example, {NAME_TOO_LONG,
        // NAME_ALREADY_EXISTS} yields NAME_TOO_LONG, and {NO_NAME, NAME_TOO_LONG} yields NO_NAME.
        when {
          result.setInvalidValues.contains(InvalidValue.NO_NAME) -> ErrorField.NO_NAME
          result.setInvalidValues.contains(InvalidValue.NAME_TOO_LONG) -> ErrorField.NAME_TOO_LONG
          result.setInvalidValues.contains(InvalidValue.NAME_ALREADY_EXISTS) -> ErrorField.NAME_ALREADY_EXISTS
          else -> null
        }
      } else {
        null
      }

  private fun closeScreen() {
    dorviVo.goBack()
  }

  private fun emitResultEvent(result: ApiResult.Failure) {
    // A refusal by the server (409, e.g. an import running) or any other failure (the network).
    when (result.error) {
      ServerError.Other -> mutableEvents.tryEmit(ViewEvent.ShowNoInternet)
      ServerError.Conflict -> mutableEvents.tryEmit(ViewEvent.ShowCreateNotAllowedWhileImporting)
    }
  }
}

/*
 * Backs a screen that edits one customer display entry. The screen's name, IP, theme and pairing
 * status live in a single State flow, and the class validates the fields and runs pairing,
 * unpairing, saving, deleting and leaving through the injected use cases. Public methods are
 * called from the UI; they update the state flow and emit one-off ViewEvents, such as dialogs,
 * messages and keyboard hiding, on a separate event flow. Pairing and unpairing set
 * isPairingInProgress before a keyed job starts on the injected scope. The flag is cleared on a
 * result, on an IOException, through the dedicated exception handlers, or by cancelPairing.
 */
package com.valsalia.presentantion.settings.cds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.cds.CDSTheme
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.interactor.cds.PairCDSCase
import com.valsalia.domain.interactor.cds.UnpairCDSCase
import com.valsalia.domain.interactor.settings.RemoveCustomerDisplayCase
import com.valsalia.domain.interactor.settings.SaveCustomerDisplayCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import app.flow.settings.MenuSettingsRouter
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class EditCustomerDisplayViewModel(
  private val dependencies: Args,
  private val editCdsDependenciesProvider: EditCdsDependenciesProvider,
  private val dorviVo: MenuSettingsRouter,
  private val saveCustomerDisplayCase: SaveCustomerDisplayCase,
  private val removeCustomerDisplayCase: RemoveCustomerDisplayCase,
  private val pairCDSCase: PairCDSCase,
  private val unpairCDSCase: UnpairCDSCase,
  private val scope: CoroutineScope
) : ViewModel() {

  /**
   * This is the starting value when Args carries no display: unpaired, local id 0, a fresh random
   * UUID, empty name and IP, and the default theme. With a null original, hasChanges reports false
   * for exactly this content.
   */
  private val emptyCustomerDisplay = CdsPairingState.UnpairedState(0, UUID.randomUUID(), "", "", CDSTheme.DEFAULT)
  /**
   * original comes from Args and is null for a display that is being created; hasChanges and
   * confirmGoBack both branch on it.
   */
  private val stateFlow = MutableStateFlow(State(dependencies.customerDisplay ?: emptyCustomerDisplay, dependencies.customerDisplayOriginal))
  val state = stateFlow.asStateFlow()
  private val mutableEvents = createEventFlow<ViewEvent>()
  val events = mutableEvents.asSharedFlow()
  /**
   * Holds only the latest pair or unpair job, so that cancelPairing can cancel it. Save, delete
   * and go-back jobs are not stored here.
   */
  private var job: Job? = null

  // Mirrors every edited customer display into the shared editing dependencies
  init {
    // This runs in viewModelScope, so the mirroring stops when the view model is cleared, while
    // the other work runs on the injected scope.
    viewModelScope.launch {
      stateFlow.collectLatest { state ->
        editCdsDependenciesProvider.args = editCdsDependenciesProvider.args.copy(customerDisplay = state.customerDisplay)
      }
    }
  }

  /**
   * Validation is written into the state first, so field errors show even when the pairing request
   * goes no further. The request goes ahead only when both fields are valid, nothing is in
   * progress and the display is unpaired.
   */
  private fun pairCustomerDisplay() {
    val state = stateFlow.updateAndGet { state -> state.validate() }
    if (state.hasNoErrors && !state.isPairingInProgress && state.customerDisplay is CdsPairingState.UnpairedState) {
      stateFlow.update { state -> state.copy(isPairingInProgress = true) }
      // The keyed handler clears the flag for any exception that escapes this block, meaning every
      // exception except the IOException caught below.
      job = scope.launchKeyed("pairCdsAndUpdateState", PairCdsExceptionHandler(this)) {
        try {
          // Pairs the snapshot taken at validation, so edits made while the request runs are not
          // sent.
          var result = pairCDSCase(state.customerDisplay)
          // The flag is cleared before the result is inspected, so every result branch leaves it
          // false.
          stateFlow.update { state -> state.copy(isPairingInProgress = false) }
          when (result) {
            is PairCDSCase.PairResult.PairSuccessResult -> {
              stateFlow.update { state -> state.copy(customerDisplay = result.settings) }
              mutableEvents.tryEmit(ViewEvent.ShowMessage(ViewMessage.PAIRED))
            }
            is PairCDSCase.PairResult.PairErrorResult -> when (result.status) {
              PairCDSCase.ErrorStatus.PAIRING_DENIED, PairCDSCase.ErrorStatus.ALREADY_PAIRED -> mutableEvents.tryEmit(ViewEvent.ShowMessage(ViewMessage.PAIRING_DENIDED))
              PairCDSCase.ErrorStatus.VERSION_NOT_SUPPORTED -> mutableEvents.tryEmit(ViewEvent.ShowMessage(ViewMessage.PAIRING_PROBLEM))
              // Name and IP conflicts become field errors rather than messages. The next validate
              // call recomputes both errors from the text alone, so these conflict errors are
              // dropped again once the text is valid.
              PairCDSCase.ErrorStatus.NAME_ALREADY_EXISTS -> stateFlow.update { state -> state.copy(nameFieldError = State.NameFieldError.NAME_ALREADY_EXISTS) }
              PairCDSCase.ErrorStatus.IP_ADDRESS_ALREADY_EXISTS -> stateFlow.update { state -> state.copy(ipFieldError = State.IpFieldError.IP_ADDRESS_ALREADY_EXISTS) }
            }
          }
        } catch (e: IOException) {
          stateFlow.resetPairing()
          mutableEvents.tryEmit(ViewEvent.ShowMessage(ViewMessage.CANNOT_PAIR_WITH_CDS_CHECK_SETTINGS))
        }
      }
    }
  }

  /**
   * Shared by the IOException path and cancelPairing.
   */
  private fun MutableStateFlow<State>.resetPairing() = update { state -> state.copy(isPairingInProgress = false) }

  /**
   * Unpairing skips field validation and only runs for a paired display when nothing is in
   * progress. Both result branches clear the flag; exceptions are left to
   * UnpairCdsExceptionHandler.
   */
  private fun unpairCustomerDisplay() {
    val state = stateFlow.value
    if (!state.isPairingInProgress && state.customerDisplay is CdsPairingState.PairedState) {
      stateFlow.update { state -> state.copy(isPairingInProgress = true) }
      job = scope.launchKeyed("unpairCdsAndUpdateState", UnpairCdsExceptionHandler(this)) {
        when (val result = unpairCDSCase(state.customerDisplay)) {
          is UnpairCDSCase.Result.SuccessResult -> {
            stateFlow.update { state -> state.copy(customerDisplay = result.customerDisplaySettings, isPairingInProgress = false) }
            mutableEvents.tryEmit(ViewEvent.ShowMessage(ViewMessage.UNPAIRED))
          }
          is UnpairCDSCase.Result.ErrorResult -> {
            stateFlow.update { state -> state.copy(isPairingInProgress = false) }
            mutableEvents.tryEmit(ViewEvent.ShowMessage(ViewMessage.UNABLE_TO_UNPAIR_CUSTOMER_DISPLAY))
          }
        }
      }
    }
  }

  /**
   * The name is checked before the IP. Each step overwrites only its own error, so a stale
   * ALREADY_EXISTS error disappears once its text passes.
   */
  private fun State.validate() = validateName().validateIp()

  private fun State.validateIp(): State {
    val ip = customerDisplay.ip
    // An empty IP is rejected even if the validator itself would accept it.
    val validated = if (EmailValidator.isValidIpAddress(ip) && ip.isNotEmpty()) {
      copy(ipFieldError = null)
    } else {
      copy(ipFieldError = State.IpFieldError.INVALID_IP_ADDRESS)
    }
    return validated
  }

  private fun State.validateName(): State {
    val name = customerDisplay.name
    val validated: State = when {
      name.isEmpty() -> copy(nameFieldError = State.NameFieldError.NO_NAME)
      // For example, a 41-character name gives NAME_TOO_LONG, while 40 characters pass.
      name.length > 40 -> copy(nameFieldError = State.NameFieldError.NAME_TOO_LONG)
      else -> copy(nameFieldError = null)
    }
    return validated
  }

  /**
   * The name is revalidated only when an error is already shown. Typing therefore raises no error
   * until the first validation, but afterwards it updates live: after NO_NAME, typing "A" clears
   * the error.
   */
  fun setName(name: String) = stateFlow.update { state ->
    var newState = state.withName(name)
    when (state.nameFieldError) {
      null -> newState
      else -> newState.validateName()
    }
  }

  fun onPairClick() {
    mutableEvents.tryEmit(ViewEvent.HideKeyboard)
    // The current pairing subtype decides whether a click pairs or unpairs.
    when (stateFlow.value.customerDisplay) {
      is CdsPairingState.PairedState -> unpairCustomerDisplay()
      is CdsPairingState.UnpairedState -> pairCustomerDisplay()
    }
  }

  /**
   * Cancellation does not reach CoroutineExceptionHandler, so the flag is reset here directly.
   */
  fun cancelPairing() {
    job?.cancel()
    stateFlow.resetPairing()
  }

  /**
   * Saves the validated snapshot. OK leaves the screen; a conflict sets the matching field error
   * and keeps the user on the screen.
   */
  fun onSaveClick() {
    val state = stateFlow.updateAndGet { state -> state.validate() }
    if (state.hasErrors) return
    scope.launchKeyed("onSaveClick", this.viewModelExceptionHandler) {
      when (saveCustomerDisplayCase(state.customerDisplay)) {
        SaveCustomerDisplayCase.Result.OK -> dorviVo.goBack()
        SaveCustomerDisplayCase.Result.NAME_ALREADY_EXISTS -> stateFlow.update { state -> state.copy(nameFieldError = State.NameFieldError.NAME_ALREADY_EXISTS) }
        SaveCustomerDisplayCase.Result.IP_ADDRESS_ALREADY_EXISTS -> stateFlow.update { state -> state.copy(ipFieldError = State.IpFieldError.IP_ADDRESS_ALREADY_EXISTS) }
      }
    }
  }

  fun setDarkTheme(isDark: Boolean) {
    val theme = if (isDark) CDSTheme.DARK else CDSTheme.DEFAULT
    stateFlow.update { state -> state.withTheme(theme) }
  }

  fun validateIpField() = stateFlow.update { state -> state.validateIp() }

  fun validateNameField() = stateFlow.update { state -> state.validateName() }

  /**
   * The state is captured when the dialog is requested, and confirming acts on that snapshot.
   */
  fun onBackClick() {
    val state = state.value
    if (state.hasChanges) {
      mutableEvents.tryEmit(ViewEvent.ShowUnsavedChangesConfirmationDialog(onConfirm = { confirmGoBack(state) }))
    } else {
      dorviVo.goBack()
    }
  }

  /**
   * A display paired during this session but never saved (it has no original) is unpaired before
   * leaving. The unpair result is ignored and the screen goes back either way.
   */
  private fun confirmGoBack(state: State) {
    val (customerDisplay, original) = state
    if (customerDisplay is CdsPairingState.PairedState && original == null) {
      scope.launchKeyed("goBack", this.viewModelExceptionHandler) {
        unpairCDSCase(customerDisplay)
        dorviVo.goBack()
      }
    } else {
      dorviVo.goBack()
    }
  }

  /**
   * Deletes by the localId of the snapshot taken when the dialog opened; for a new display that id
   * is 0.
   */
  fun onDeleteClick() {
    val state = stateFlow.value
    mutableEvents.tryEmit(ViewEvent.ShowDeleteConfirmationDialog(onConfirm = { confirmDelete(state) }))
  }

  private fun confirmDelete(state: State) {
    scope.launchKeyed("onDeleteClick", this.viewModelExceptionHandler) {
      removeCustomerDisplayCase(listOf(state.customerDisplay.localId))
      dorviVo.goBack()
    }
  }

  /**
   * Follows the same rule as setName: the IP is revalidated only while an IP error is shown.
   */
  fun setIp(paramsIp: String) = stateFlow.update { state -> state.withIp(paramsIp).let { if (state.ipFieldError != null) it.validateIp() else it } }

  /**
   * An IP picked in the discovery dialog replaces the field without revalidation, even while an IP
   * error is displayed.
   */
  fun onSelectIpClick() {
    val state = stateFlow.value
    mutableEvents.tryEmit(ViewEvent.HideKeyboard)
    mutableEvents.tryEmit(
      ViewEvent.ShowCdsDiscoveryDialog(
        state.customerDisplay.ip,
        onSelected = { ip -> stateFlow.update { state -> state.withIp(ip) } }
      )
    )
  }

  sealed interface ViewEvent {
    data object HideKeyboard : ViewEvent
    data class ShowDeleteConfirmationDialog(val onConfirm: () -> Unit) : ViewEvent
    data class ShowCdsDiscoveryDialog(val ip: String, val onSelected: (String) -> Unit) : ViewEvent
    data class ShowUnsavedChangesConfirmationDialog(val onConfirm: () -> Unit) : ViewEvent
    data class ShowMessage(val message: ViewMessage) : ViewEvent
  }

  data class Args(
    val customerDisplay: CdsPairingState?,
    val customerDisplayOriginal: CdsPairingState?
  )

  data class State(
    val customerDisplay: CdsPairingState,
    val original: CdsPairingState? = null,
    val isPairingInProgress: Boolean = false,
    val nameFieldError: NameFieldError? = null,
    val ipFieldError: IpFieldError? = null,
  ) {
    /**
     * These flags are computed when each State is built; every copy builds a new State, so the
     * flags stay in step with the error fields.
     */
    val hasErrors = nameFieldError != null || ipFieldError != null
    val hasNoErrors = !hasErrors
    val hasOriginal = original != null
    /**
     * A new display counts as changed once its name or IP is non-empty or its theme is not the
     * default. An existing one compares only name, theme and IP, so a change of pairing alone is
     * not counted.
     */
    val hasChanges: Boolean
      get() = when (val orig = original) {
        null -> customerDisplay.name.isNotEmpty() || customerDisplay.ip.isNotEmpty() || customerDisplay.cdsTheme != CDSTheme.DEFAULT
        else -> orig.name != customerDisplay.name || orig.cdsTheme != customerDisplay.cdsTheme || orig.ip != customerDisplay.ip
      }

    enum class NameFieldError {
      NO_NAME,
      NAME_TOO_LONG,
      NAME_ALREADY_EXISTS,
    }

    enum class IpFieldError {
      INVALID_IP_ADDRESS,
      IP_ADDRESS_ALREADY_EXISTS,
    }

    fun withTheme(theme: CDSTheme) = copy(customerDisplay = customerDisplay.copyWith(cdsTheme = theme))
    fun withIp(ip: String) = copy(customerDisplay = customerDisplay.copyWith(ip = ip))
    fun withName(name: String) = copy(customerDisplay = customerDisplay.copyWith(name = name))
  }

  enum class ViewMessage {
    PAIRED,
    UNPAIRED,
    PAIRING_DENIDED,
    PAIRING_PROBLEM,
    CANNOT_PAIR_WITH_CDS_CHECK_SETTINGS,
    UNABLE_TO_UNPAIR_CUSTOMER_DISPLAY
  }

  /**
   * This handler is registered under the CoroutineExceptionHandler key, so it takes the place of
   * any handler already in the scope. It clears the pairing flag and then hands the exception to
   * the shared view model handler.
   */
  class PairCdsExceptionHandler(private val model: EditCustomerDisplayViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
      model.stateFlow.update { state -> state.copy(isPairingInProgress = false) }
      model.viewModelExceptionHandler.handleException(context, exception)
    }
  }

  /**
   * Mirrors PairCdsExceptionHandler for the unpair job, so a failed unpair also clears the
   * progress flag.
   */
  class UnpairCdsExceptionHandler(private val model: EditCustomerDisplayViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
      model.stateFlow.update { state -> state.copy(isPairingInProgress = false) }
      model.viewModelExceptionHandler.handleException(context, exception)
    }
  }

  /**
   * Builds the view model from Args, which carries the edited display and its saved original.
   */
  interface Factory {
    fun create(dependencies: Args): EditCustomerDisplayViewModel
  }

  companion object
}

/*
 * Builds one stream of sale data events: a full State snapshot first, then partial updates as
 * tabs, filters, receipt state, shift status, dining options, settings and session state change.
 * Repository flows and change notifiers are turned into RxJava observables on the inherited
 * dispatcher and merged in buildUseCaseObservable. The private loaders loadTabs and
 * loadMainTabFilter feed both the snapshot and the later updates, so both paths give events of the
 * same shape.
 */
package com.valsalia.domain.interactor.items

import app.state.TabsState
import com.valsalia.domain.DiningOption
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.Shift
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UseShiftHolder
import dining.DiningOptionsChangeNotifier
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import signals.UnitSignalBus

/**
 * Only the repositories read after construction are kept as properties. The shift, tab-signal and
 * dining-option notifiers are used only in the property initializers below.
 */
open class ObserveSaleDataCase(
    private val saleItemsCustomTabRepository: SaleRepository,
    private val tabsStateRepository: ReceiptTemplateRepository,
    private val productRepository: ProductRepository,
    private val settingsRepository: SettingsRepository,
    currentShiftRepository: ShiftPaymentRepository,
    tabStateChangeNotifier: UnitSignalBus,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val diningOptionRepository: DiningOptionRepository,
    brivoTraChangeNotifier: DiningOptionsChangeNotifier,
    useShiftHolder: UseShiftHolder,
    private val credentialsRepository: CredentialsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : ObservableUseCase<ObserveSaleDataCase.SaleDataEvent, Unit>(threadExecutor, postExecutionThread) {

    // When shifts are not used, the shift is always treated as open
    private val isShiftOpenFlow = combine(
        currentShiftRepository.observeTotals(),
        useShiftHolder.observeIsUseShift()
    ) { currentShift: Shift?, isUseShift: Boolean ->
        !isUseShift || currentShift != null
    }.distinctUntilChanged()

    /**
     * Each signal on the bus reloads the tabs. If a newer signal arrives while a load is still
     * running, mapLatest cancels that load, so only the newest result is emitted.
     */
    private val tabsWithStateObservable = tabStateChangeNotifier
        .flow
        .mapLatest { loadTabs() }
        .asObservable(dispatcher)

    /**
     * Templates and products are mapped to Unit so the two flows can be merged as plain triggers.
     * drop(1) skips the first emission of each flow, which leaves the starting filter to the State
     * snapshot. mapLatest keeps only the newest reload.
     */
    private val mainTabFilterFlow = merge(
        tabsStateRepository.observeTemplates()
            .drop(1)
            .map { },
        productRepository.observeProducts()
            .drop(1)
            .map { },
    ).mapLatest { loadMainTabFilter() }

    private val processingReceiptStateObservable = processingReceiptStateRepository.observe()
        .asObservable(dispatcher)

    /**
     * Dining options are reloaded when the notifier fires, or when the receipt's localUUID or its
     * dining option changes. A receipt-state change that keeps both of these fields equal is
     * filtered out and triggers nothing.
     */
    private val diningOptionObservable = Observable.merge(
        brivoTraChangeNotifier.observeChanges()
            .asObservable(dispatcher),
        processingReceiptStateObservable
            .distinctUntilChanged { oldState, state ->
                oldState.receipt.localUUID == state.receipt.localUUID &&
                oldState.diningOption == state.diningOption
            }
            .map { }
    ).flatMapSingle {
        rxSingle(dispatcher) {
            val brivoTra = diningOptionRepository.getBrivoTra()
            // The selection is read again through getLatest instead of being taken from the
            // trigger, so both kinds of trigger report the current selection.
            val selectedDiningOption = processingReceiptStateRepository.getLatest().diningOption
            SaleDataEvent.DiningOptionUpdated(brivoTra, selectedDiningOption)
        }
    }

    /**
     * The full State snapshot from getResultStateSingle comes first; the merged sources, which
     * subscribe only once it is out, then carry the changes.
     */
    override fun buildUseCaseObservable(param: Unit): Observable<SaleDataEvent> = Observable.mergeArray<SaleDataEvent>(
        mainTabFilterFlow.asObservable(dispatcher),
        tabsWithStateObservable,
        processingReceiptStateObservable
            .map { SaleDataEvent.ProcessingReceiptStateUpdated(it) },
        isShiftOpenFlow.asObservable(dispatcher)
            .map { SaleDataEvent.ShiftUpdated(it) },
        diningOptionObservable,
        settingsRepository.observeGeneralSettings()
            .asObservable(dispatcher)
            .map { SaleDataEvent.SettingsUpdate(it.isUseCameraToScanBarcodes, it.mainTabDisplayingMode) },
        credentialsRepository.observeSessionState()
            .asObservable(dispatcher)
            .map { SaleDataEvent.CustomTabBannerUpdated(it) },
    ).startWith(getResultStateSingle().toObservable())

    /**
     * Reads each source once, in order. isShiftOpenFlow.first() suspends until both of its inputs
     * have emitted, and each observe().first() call takes whatever value that flow yields first.
     */
    private fun getResultStateSingle(): Single<SaleDataEvent> = rxSingle(context = dispatcher) {
        val settings = settingsRepository.getGeneralSettings()
        val processingReceiptState = processingReceiptStateRepository.observe().first()

        val cameraEnabled = settings.isUseCameraToScanBarcodes
        val mainTabDisplayingMode = settings.mainTabDisplayingMode

        val shiftOpen = isShiftOpenFlow.first()
        val mainTabFilterState = loadMainTabFilter()
        val tabsWithState = loadTabs()
        val brivoTra = diningOptionRepository.getBrivoTra()
        // Taken from the receipt state read above, so the receipt and the dining option in the
        // snapshot come from the same value.
        val currentDiningOption = processingReceiptState.diningOption
        val customTabBannerEnabled = credentialsRepository.observeSessionState().first()

        SaleDataEvent.State(
            cameraEnabled,
            mainTabDisplayingMode,
            processingReceiptState,
            shiftOpen,
            mainTabFilterState,
            brivoTra,
            currentDiningOption,
            tabsWithState,
            customTabBannerEnabled,
        )
    }

    private suspend fun loadMainTabFilter(): SaleDataEvent.MainTabFilterUpdated {
        // The value returned by resetTemplates becomes currentFilter. The list from loadDefaults
        // stays first in its own order, unsorted.
        val currentFilter = tabsStateRepository.resetTemplates()
        val filters = tabsStateRepository.loadDefaults()
        // Categories are sorted by name ignoring case and appended after the defaults. For
        // example, banana, Apple, cherry become Apple, banana, cherry.
        return SaleDataEvent.MainTabFilterUpdated(
            filters + productRepository.getProductCategories()
                .map { MainTabFilter.CategoryFilter(it) }
                .sortedWith(MainTabFilterComparator(String.CASE_INSENSITIVE_ORDER)),
            currentFilter,
        )
    }

    private suspend fun loadTabs(): SaleDataEvent.TabUpdated {
        // The TabsState from getTemplateCount decides, through isInEditMode, whether the default
        // placement is added.
        val tabsState = tabsStateRepository.getTemplateCount()

        // Outside edit mode the empty placement is appended after the custom tabs
        val tabs = saleItemsCustomTabRepository.getAllSales().let { tabs ->
            if (!tabsState.isInEditMode) mutableListOf<Placement>(Placement.Default).apply { addAll(0, tabs) } else tabs
        }
        // Example: outside edit mode, sales [A, B] give tabs [A, B, Placement.Default]; in edit
        // mode, [A, B] is returned unchanged.
        return SaleDataEvent.TabUpdated(tabs, tabsState)
    }

    /**
     * Orders category filters by category name alone, using the given string comparator. Names
     * that compare as equal return 0, so sortedWith keeps their existing order.
     */
    class MainTabFilterComparator(private val comparator: Comparator<String>) :
        Comparator<MainTabFilter.CategoryFilter> {

        override fun compare(o1: MainTabFilter.CategoryFilter, o2: MainTabFilter.CategoryFilter): Int {
            return comparator.compare(o1.category.name, o2.category.name)
        }
    }

    /**
     * State is the full snapshot emitted first, and each other variant carries one part of it.
     * DiningOptionUpdated carries the same pair as State's brivoTra and currentDiningOption.
     */
    sealed interface SaleDataEvent {
        /**
         * False only when shifts are in use and no current shift exists.
         */
        data class ShiftUpdated(val isShiftOpen: Boolean) : SaleDataEvent

        data class State(
            val isCameraEnabled: Boolean,
            val mainTabDisplayingMode: MainTabDisplayingMode,
            val processingReceiptState: ProcessingReceiptState,
            val isShiftOpen: Boolean,
            val mainTabFilterState: MainTabFilterUpdated,
            val brivoTra: List<DiningOption>,
            val currentDiningOption: DiningOption?,
            val tabsWithState: TabUpdated,
            val isCustomTabBannerEnabled: Boolean,
        ) : SaleDataEvent

        /**
         * Emitted on each general-settings emission, carrying only the two fields the snapshot
         * takes from settings.
         */
        data class SettingsUpdate(
            val isCameraEnabled: Boolean,
            val mainTabDisplayingMode: MainTabDisplayingMode
        ) : SaleDataEvent

        data class ProcessingReceiptStateUpdated(
            val processingReceiptState: ProcessingReceiptState
        ) : SaleDataEvent

        data class TabUpdated(val tabs: List<Placement>, val tabsState: TabsState) : SaleDataEvent

        /**
         * filters holds the defaults followed by the sorted CategoryFilter entries.
         */
        data class MainTabFilterUpdated(
            val filters: List<MainTabFilter>,
            val currentFilter: MainTabFilter
        ) : SaleDataEvent

        /**
         * selected is null when the processing receipt state has no dining option.
         */
        data class DiningOptionUpdated(
            val options: List<DiningOption>,
            val selected: DiningOption?
        ) : SaleDataEvent

        data class CustomTabBannerUpdated(val isCustomTabBannerEnabled: Boolean): SaleDataEvent
    }

}

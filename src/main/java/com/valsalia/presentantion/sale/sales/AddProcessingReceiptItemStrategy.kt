package com.valsalia.presentantion.sale.sales

import analytics.AnalyticsTracker
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCase
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import java.util.Stack
import timber.log.Timber

/**
 * AddProcessingReceiptItemStrategy
 *
 * Manages the step-by-step flow of adding a new item to a processing receipt.
 *
 * ### Purpose:
 * Defines the sequence of UI steps required to finalize the item addition based on the
 * product's metadata (price, quantity, and options).
 *
 * ### Flow Logic:
 * The strategy supports two primary scenarios:
 * 1. Without options: [Price] -> [Quantity].
 * 2. With options: [Price] -> [Quantity] -> Options, or [Quantity] -> Options -> [Price]
 *    when the price is deferred.
 *
 * ### Revert/Back Navigation:
 * - Supports "stepping back" through the configured screens.
 * - Stepping back from the first screen or from the options screen triggers item removal.
 * - Stepping back from the price screen unsets the selected variation and returns
 *   to the previous screen.
 *
 * ### Integration:
 * - **SaleRouter**: Used to bridge the chain with actual UI screens (Options, Quantity, Price).
 * - **Domain Cases**: Coordinates with [UnsetProcessingReceiptItemCase] and
 *   [UnsetProcessingReceiptItemVariationCase] to reflect user cancellations in the data layer.
 *
 * @property unsetItemCase UseCase used to remove the item from the receipt when the flow is stepped back out of.
 * @property unsetVariationCase UseCase used to clear a selected variation during the flow.
 * @property router Navigator to display the required UI components.
 * @param finishChain Callback to notify the parent chain that this strategy has completed.
 */
internal class AddProcessingReceiptItemStrategy(
    private val unsetItemCase: UnsetProcessingReceiptItemCase,
    private val unsetVariationCase: UnsetProcessingReceiptItemVariationCase,
    private val router: SaleRouter,
    finishChain: () -> Unit
) : ReceiptItemStrategy(finishChain) {

    /** Reference to the screen where the editing process was initiated. */
    private var entryScreen: SaleDestination = SaleDestination.ClearCart()

    /** The calculated sequence of UI components for the current item. */
    private var screens: List<Screen> = emptyList()

    /** A stack to track navigation history within the strategy flow. */
    private val screenStack = Stack<Screen>()

    /**
     * Order matters. Once options is on the stack, next acts as back. A plan containing quantity
     * always pushes quantity here, so options is pushed only when quantity is absent.
     */
    override fun onNext(processingReceiptItemState: ProcessingReceiptItemState) {
        when {
            // Options screen already shown: step back
            screenStack.contains(Screen.OPTION_SCREEN) -> onBack()

            // Continue with quantity, then options
            screens.contains(Screen.QUANTITY_SCREEN) -> pushScreen(Screen.QUANTITY_SCREEN)
            screens.contains(Screen.OPTION_SCREEN) -> pushScreen(Screen.OPTION_SCREEN)

            // All processing steps completed
            else -> finishChain()
        }
    }

    /**
     * With options on top there is no stepping into earlier screens; the whole item is unset.
     */
    override fun onBack() {
        when {
            // Nothing to step back to, or options screen on top: unset the receipt item
            screenStack.isEmpty() || screenStack.peek() == Screen.OPTION_SCREEN -> {
                unsetItemAndFinish()
            }

            else -> {
                // The popped screen is the one being left, and peek then gives the screen to
                // return to. When the pop empties the stack, the item is unset instead.
                val prev = screenStack.pop()
                when {
                    // No more history: unset the item
                    screenStack.isEmpty() -> {
                        unsetItemAndFinish()
                    }

                    // Leaving the price screen: unset the variation first
                    prev == Screen.PRICE_SCREEN -> {
                        // Navigation waits for the variation to be cleared. On error, or if the
                        // state still has a variation, the pop stays but the visible screen does
                        // not change.
                        unsetVariationCase.execute(
                            params = Unit,
                            onError = { Timber.e(it) },
                            onSuccess = { state ->
                                if (isVariationUnset(state)) {
                                    navigateTo(screenStack.peek())
                                } else {
                                    Timber.d("Cannot unset processing receipt item variation")
                                }
                            }
                        )
                    }

                    // Standard back navigation
                    else -> {
                        navigateTo(screenStack.peek())
                    }
                }
            }
        }
    }

    /**
     * A quantity request outside the plan is reported but still shown.
     */
    override fun onQuantityRequested(processingReceiptItemState: ProcessingReceiptItemState) {
        // Report when quantity was not part of the planned steps
        if (!screens.contains(Screen.QUANTITY_SCREEN)) reportMissingVariation()
        pushScreen(Screen.QUANTITY_SCREEN)
    }

    override fun onFinished(processingReceiptItemState: ProcessingReceiptItemState) {
        finishChain()
    }

    override fun onOptionRequested(processingReceiptItemState: ProcessingReceiptItemState) {
        when {
            // Execute only if options were part of the initial flow
            screens.contains(Screen.OPTION_SCREEN) -> when {
                // A repeated options request while options is on the stack acts as back, which
                // unsets the item.
                screenStack.contains(Screen.OPTION_SCREEN) -> onBack()
                else -> pushScreen(Screen.OPTION_SCREEN)
            }
            else -> finishChain()
        }
    }

    override fun onPriceRequested(processingReceiptItemState: ProcessingReceiptItemState) {
        val state = processingReceiptItemState
        // The price screen appears only when price is both editable and required. Otherwise this
        // is a no-op.
        if (state.isPriceEditable && state.isPriceRequired) {
            pushScreen(Screen.PRICE_SCREEN)
        }
    }

    override fun onPriceSubmitted(processingReceiptItemState: ProcessingReceiptItemState) {
        // A price submission outside the plan is reported but the price screen is still pushed.
        if (!screens.contains(Screen.PRICE_SCREEN)) reportMissingVariation()
        pushScreen(Screen.PRICE_SCREEN)
    }

    override fun onStart(processingReceiptItemState: ProcessingReceiptItemState) {
        val state = processingReceiptItemState
        // The variation plan is chosen whenever the item has options.
        screens = when {
            state.hasOptions -> getScreensWithVariation(state)
            else -> getScreensWithoutVariation(state)
        }
        // Captured before the first push, so onReset returns to where the flow began.
        entryScreen = router.currentKey as SaleDestination
        when {
            // An empty plan finishes the chain at once without showing anything.
            screens.isNotEmpty() -> pushScreen(screens.first())
            else -> finishChain()
        }
    }

    /**
     * Clears both plan and history so a later onStart begins fresh.
     */
    override fun onReset() {
        screens = emptyList()
        screenStack.clear()
        navigate(router, entryScreen)
    }

    /**
     * Determines the step sequence for items without options.
     */
    private fun getScreensWithoutVariation(state: ProcessingReceiptItemState): ArrayList<Screen> {
        return arrayListOf<Screen>().apply {
            if (state.isPriceRequired) add(Screen.PRICE_SCREEN)
            if (state.isQuantityRequired) add(Screen.QUANTITY_SCREEN)
            if (state.hasOptions) add(Screen.OPTION_SCREEN)
        }
    }

    /**
     * Determines the step sequence for items with options.
     */
    private fun getScreensWithVariation(state: ProcessingReceiptItemState): ArrayList<Screen> {
        return arrayListOf<Screen>().apply {
            when {
                // Deferred price moves price last. With all flags set the plan is [QUANTITY,
                // OPTION, PRICE].
                state.isPriceDeferred -> {
                    if (state.isQuantityRequired) add(Screen.QUANTITY_SCREEN)
                    if (state.hasOptions) add(Screen.OPTION_SCREEN)
                    if (state.isPriceRequired) {
                        add(Screen.PRICE_SCREEN)
                    }
                }
                else -> {
                    if (state.isPriceRequired) add(Screen.PRICE_SCREEN)
                    if (state.isQuantityRequired) add(Screen.QUANTITY_SCREEN)
                    if (state.hasOptions) add(Screen.OPTION_SCREEN)
                }
            }
        }
    }

    /** Updates the stack and navigates to the specified UI component. */
    private fun pushScreen(screen: Screen) {
        // Pushed before navigating so onBack and onNext already see this screen on the stack.
        screenStack.add(screen)
        navigateTo(screen)
    }

    /** Internal UI component identifier. */
    private enum class Screen {
        /**
         * UNDEFINE maps to no screen; navigateTo ignores it.
         */
        UNDEFINE, PRICE_SCREEN, QUANTITY_SCREEN, OPTION_SCREEN
    }

    /** Navigates the router to the UI screen matching the internal [Screen] enum. */
    private fun navigateTo(screen: Screen) {
        when (screen) {
            Screen.OPTION_SCREEN -> {
                // Tracked every time options is shown, including when back navigation lands on it.
                AnalyticsTracker.track(AnalyticsEvent.ADD_ITEM_TO_TICKET_DIALOG)
                navigate(router, SaleDestination.OpenSearch())
            }
            Screen.QUANTITY_SCREEN -> navigate(router, SaleDestination.OpenReturns())
            Screen.PRICE_SCREEN -> navigate(router, SaleDestination.CloseDrawer())
            else -> {}
        }
    }

    /** Terminates the current item addition and sends the item for removal. */
    private fun unsetItemAndFinish() {
        // The chain finishes only on success. An error is logged and the chain stays open.
        unsetItemCase.execute(
            params = Unit,
            onError = { Timber.e(it) },
            onSuccess = { finishChain() }
        )
    }
}

/*
 * Shows receipts as a list grouped by day, drawing each row with view-binding layouts hosted in
 * Compose through AndroidView. BelroRioList is the entry point: it restores the saved scroll
 * position during the initial load, reports the position when scrolling stops, calls onLoadMore
 * near the end of the list, and passes the state on to LazyBelroRioList. LazyBelroRioList walks
 * the receipts in order and adds a sticky date header whenever the start of day changes from the
 * previous receipt, so receipts share a header only when they are adjacent. Each row composable
 * inflates its layout once in factory and writes the current data into it in update.
 */
package com.valsalia.presentantion.belrorio.list

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.viewinterop.AndroidView
import bindings.ItemPlaceholderBinding
import bindings.LoadingBarBinding
import bindings.ReceiptDateHeaderBinding
import bindings.ReceiptItemBinding
import com.valsalia.R
import com.valsalia.presentantion.core.CurrencyDateFormatter
import com.valsalia.presentantion.core.ListScrollPosition
import com.valsalia.presentantion.core.startOfDay
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.toVisibility
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import kotlinx.coroutines.flow.filter
import java.util.UUID

/**
 * The opt-in is needed for stickyHeader, which is an experimental LazyColumn API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LazyBelroRioList(
    listState: LazyListState,
    receipts: List<ReceiptWithPayments>,
    formatter: CurrencyDateFormatter,
    paymentTypeResources: PaymentTypeResources,
    selectedReceiptUuid: UUID? = null,
    hasPermission: Boolean = false,
    isLoadingNextPage: Boolean = false,
    onReceiptSelected: (ReceiptWithPayments) -> Unit = {},
    onShowAll: () -> Unit = {}
) {
    LazyColumn(state = listState) {
        // Starting at 0L means the first receipt gets a header unless its start of day is exactly
        // 0.
        var previousItemDate = 0L
        receipts.forEachIndexed { index, receipt ->
            val nextReceipt = receipts.getOrNull(index + 1)
            val itemDate = receipt.startOfDay()

            if (itemDate != previousItemDate) {
                // Header keys contain the day value, so each header keeps the same key across
                // recompositions while its receipts stay the same.
                this.stickyHeader(
                    key = "header_$itemDate",
                ) {
                    ReceiptDateHeader(
                        date = formatter.formatPoints(itemDate)
                    )
                }
            }
            item(
                key = "receipt_${receipt.localUUID}",
            ) {
                ReceiptItem(
                    receipt = receipt,
                    formatter = formatter,
                    paymentTypeResources = paymentTypeResources,
                    isLastInGroup = nextReceipt?.startOfDay() != itemDate || index == receipts.lastIndex,
                    isSelected = receipt.localUUID == selectedReceiptUuid,
                    onReceiptClick = onReceiptSelected
                )
            }

            previousItemDate = itemDate
        }

        // The show-all row is added only when there is no permission, and it follows every
        // receipt.
        if (!hasPermission) {
            item(
                key = "show_all_button"
            ) {
                ShowAllReceiptsButton(
                    onShowAll = onShowAll
                )
            }
        }

        // The loading row is always placed last, after any show-all row.
        if (isLoadingNextPage) {
            item(
                key = "loading_next_page",
                content = BelroRioListSingletons.instance.itemContent
            )
        }
    }
}

@Composable
internal fun LoadingNextPage() {
    // Inflating against a throwaway FrameLayout with attach set to false lets the layout's root
    // parameters be read without attaching it to that parent.
    AndroidView(
        factory = { context ->
            LoadingBarBinding.inflate(
                LayoutInflater.from(context),
                FrameLayout(context),
                false
            ).root
        },
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    )
}


@Composable
private fun ReceiptDateHeader(
    date: String
) {
    // The date is written in update rather than factory, so a reused view shows the new date when
    // the header's text changes.
    AndroidView(
        factory = { context ->
            ReceiptDateHeaderBinding.inflate(
                LayoutInflater.from(context),
                FrameLayout(context), false
            ).root
        },
        modifier = androidx.compose.ui.Modifier.fillMaxWidth().wrapContentHeight(),
        update = { view ->
            ReceiptDateHeaderBinding.bind(view).receiptHeaderDate.text = date
        }
    )
}

@Composable
private fun ReceiptItem(
    receipt: ReceiptWithPayments,
    formatter: CurrencyDateFormatter,
    paymentTypeResources: PaymentTypeResources,
    isLastInGroup: Boolean = true,
    isSelected: Boolean = false,
    onReceiptClick: (ReceiptWithPayments) -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            ReceiptItemBinding.inflate(
                LayoutInflater.from(context),
                FrameLayout(context),
                false
            ).root
        },
        modifier = androidx.compose.ui.Modifier.fillMaxWidth().wrapContentHeight(),
        update = { view ->
            ReceiptItemBinding.bind(view).apply {
                // The listener is set again on every update, so it always receives the receipt
                // this row currently shows.
                root.setOnClickListener { onReceiptClick(receipt) }
                root.isSelected = isSelected
                isNotPaid.visibility = (!receipt.finalized).toVisibility()
                receiptDateTime.text = formatter.formatCurrencySymbol(receipt.timeMillis)
                receiptNumberTitle.text = receipt.hashLabel
                // The amount shown is the final calculated amount plus paymentKindSum.
                receiptValue.text = formatter.formatMoneyAmount(
                    receipt.calculation.finalAmount + receipt.paymentKindSum,
                    false,
                    false
                )
                // With more than one payment a shared icon is used, and with exactly one the icon
                // comes from its method. With no payments setImageResource is not called, so the
                // view keeps whatever image it already had.
                if (receipt.payments.size > 1) {
                    receiptPaymentType.setImageResource(R.drawable.ic_menu_multiple_payments)
                } else {
                    receipt.payments.firstOrNull()?.let { payment ->
                        val icon = paymentTypeResources.getMethodTitleRes(payment.paymentType.method)
                        receiptPaymentType.setImageResource(icon)
                    }
                }
                // For a non-refund receipt the text below is set to an empty string, so a reused
                // view does not keep an older refund number.
                refundReceipt.visibility = (receipt is RefundReceipt).toVisibility()
                // The left-to-right mark keeps the receipt number readable in right-to-left layouts.
                refundReceipt.text = (receipt as? RefundReceipt)
                    ?.let {
                        view.context.getString(
                            R.string.refund_receipt_number,
                            "\u200e" + it.displayNumber
                        )
                    } ?: ""
                // The spacer is shown only under the last receipt of a day group.
                receiptSpacer.visibility = isLastInGroup.toVisibility()
            }
        }
    )
}

@Composable
private fun ShowAllReceiptsButton(
    onShowAll: () -> Unit
) {
    AndroidView(
        factory = { context ->
            ItemPlaceholderBinding.inflate(
                LayoutInflater.from(context),
                FrameLayout(context),
                false
            ).apply {
                // The label and cleared drawables never change, so they are set once in factory,
                // while the click callback is bound in update.
                button.setText(R.string.show_all_receipts)
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }.root
        },
        modifier = androidx.compose.ui.Modifier.fillMaxWidth().wrapContentHeight(),
        update = { view ->
            ItemPlaceholderBinding.bind(view).button
                .setOnClickListener { onShowAll.invoke() }
        }
    )
}

@Composable
fun BelroRioList(
    state: ReceiptsArchiveListViewModel.State,
    listState: LazyListState,
    formatterParser: CurrencyDateFormatter,
    paymentTypeResources: PaymentTypeResources,
    onLoadMore: () -> Unit = {},
    onReceiptSelected: (ReceiptWithPayments) -> Unit = {},
    onShowAll: () -> Unit = {},
    onScrollPositionChanged: (ListScrollPosition) -> Unit = {}
) {

    // The effect restarts each time isInitLoading changes but scrolls only while it is true.
    // coerceAtLeast(0) turns a saved position of -1 into 0.
    LaunchedEffect(key1 = state.isInitLoading, block = {
        if (state.isInitLoading) {
            listState.scrollToItem(
                index = state.scrollPosition.position.coerceAtLeast(0),
                scrollOffset = state.scrollPosition.offset
            )
        }
    })

    // Report the scroll position whenever scrolling stops.
    LaunchedEffect(key1 = listState, block = {
        snapshotFlow { listState.isScrollInProgress }
            .filter { !it }
            .collect {
                // snapshotFlow emits its first value at once, and a list that is not scrolling
                // gives false, so one position is also reported when the effect starts.
                onScrollPositionChanged(
                    ListScrollPosition(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
                )
            }
    })

    // rememberUpdatedState lets the effect keyed only on listState read the latest permission flag
    // without restarting.
    val hasPermissions = rememberUpdatedState(state.hasPermission)

    // snapshotFlow emits only when the result changes, so onLoadMore runs on each false-to-true
    // transition and not on every frame.
    LaunchedEffect(key1 = listState, block = {
        snapshotFlow { shouldLoadMore(listState, hasPermissions) }
            .filter { it }
            .collect {
                onLoadMore()
            }
    })

    LazyBelroRioList(
        listState = listState,
        receipts = state.receipts,
        formatter = formatterParser,
        paymentTypeResources = paymentTypeResources,
        selectedReceiptUuid = state.selectedReceiptUuid,
        hasPermission = state.hasPermission,
        isLoadingNextPage = state.isLoadingNextPage,
        onReceiptSelected = onReceiptSelected,
        onShowAll = onShowAll
    )
}

// True once the last visible item is within 10 items of the end of the list.
private fun shouldLoadMore(
    listState: LazyListState,
    hasPermissions: State<Boolean>
): Boolean {
    // When nothing is laid out yet, no load is requested.
    val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
    val totalItemsCount = listState.layoutInfo.totalItemsCount
    val lastVisibleItemIndex = lastVisibleItem.index

    // totalItemsCount counts headers and the extra rows as well as receipts. With 50 items and a
    // last visible index of 40, 40 >= 40 holds and a load is requested.
    return hasPermissions.value && totalItemsCount > 0
            && lastVisibleItemIndex >= totalItemsCount - 10
}

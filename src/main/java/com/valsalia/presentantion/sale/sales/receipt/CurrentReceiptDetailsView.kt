package com.valsalia.presentantion.sale.sales.receipt

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.StockWarning
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.sale.adapter.ReceiptAdapter
import di.ViewModelFactoryProvider
import domain.LabelFormatter
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The lines of the current receipt in the receipt pane: the receipt's rows, with stock warnings,
 * a tap opening a line for editing and a swipe removing it; removal is locked while the receipt
 * cannot be edited (a payment is taken or sale operations are not allowed).
 */
class CurrentReceiptDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    @Inject
    lateinit var presenter: LabelFormatter

    @Inject
    lateinit var formatterParser: FormatterParser

    private val list = RecyclerView(context)
    private val adapter: ReceiptAdapter
    private var scope: CoroutineScope? = null

    /** The view model lives in the store of the screen holding this view. */
    private val viewModel: CurrentReceiptDetailsViewModel by lazy {
        val factory = (context.applicationContext as ViewModelFactoryProvider).viewModelFactory
        ViewModelProvider(requireNotNull(findViewTreeViewModelStoreOwner()), factory)
            .get(CurrentReceiptDetailsViewModel::class.java)
    }

    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        adapter = ReceiptAdapter(context, formatterParser)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        adapter.setItemClickListener { item -> viewModel.onReceiptItemClick(item) }
        adapter.setItemRemoveListener { _, item -> viewModel.onReceiptItemRemove(item) }
        adapter.setOnDiscountAddClickListener { viewModel.onDiscountsClick() }
        adapter.setOnTaxClickListener { viewModel.onTaxesClick() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also {
            it.launch {
                viewModel.state.collectLatest { state ->
                    @Suppress("UNCHECKED_CAST")
                    adapter.updateReceipt(state.receiptState.receipt, state.stockWarnings as Map<UUID, StockWarning>)
                    adapter.isRemoveActionDisabled = !state.isEditable
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Open swipe rows are closed and the collector stops with the window.
        adapter.closeOpenItems()
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }
}

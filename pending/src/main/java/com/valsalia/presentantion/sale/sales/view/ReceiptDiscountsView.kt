/*
 * Shows the receipt's discount options as a vertical list with add and close buttons, backed by
 * ReceiptDiscountsPresenter. The presenter pushes options into the DiscountAdapter through
 * showDiscounts. Row selection, add and close are each forwarded back to the presenter. The view
 * is bound to the presenter only while it is attached to a window.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.AndroidApplication
import adapters.DiscountAdapter
import contracts.ReceiptDiscountsContract
import res.StringResIds
import presenters.ReceiptDiscountsPresenter
import databinding.ReceiptListBinding
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject

class ReceiptDiscountsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ReceiptDiscountsContract {

    @Inject
    lateinit var presenter: ReceiptDiscountsPresenter

    @Inject
    lateinit var parser: FormatterParser

    private val binding = ReceiptListBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Assigned once in init, after injection, because constructing it needs the injected parser.
     */
    val adapter: DiscountAdapter

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)

        orientation = LinearLayout.VERTICAL

        binding.title.setText(StringResIds.discountsTitle)

        // This must come after inject(this), since reading the lateinit parser any earlier throws
        // UninitializedPropertyAccessException. A tapped row comes back as its DiscountOption.
        adapter = DiscountAdapter(parser) { onDiscountSelected(it) }
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Tells RecyclerView that item changes never change the list's own size, so it can skip
        // relayout of its bounds when items change.
        binding.list.setHasFixedSize(true)

        binding.addButton.setOnClickListener { onAddDiscountClick() }
        binding.closeButton.setOnClickListener { onCloseDiscountsClick() }

    }

    private fun onDiscountSelected(discount: ReceiptDiscountsContract.DiscountOption) {
        presenter.onDiscountSelected(discount)
    }

    private fun onAddDiscountClick() {
        presenter.onAddDiscount()
    }

    private fun onCloseDiscountsClick() {
        presenter.onCloseDiscounts()
    }

    override fun showDiscounts(discounts: List<ReceiptDiscountsContract.DiscountOption>) {
        // Replaces the adapter's rows with the presenter's list. Nothing else in this view
        // changes.
        adapter.setItems(discounts)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

}

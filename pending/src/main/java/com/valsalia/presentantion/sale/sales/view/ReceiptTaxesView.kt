/*
 * Shows the receipt's taxes as a vertical list with add and close buttons, using the same
 * presenter pattern as the discounts view. ReceiptTaxesPresenter pushes data through showTaxes.
 * That call updates both the TaxAdapter rows and the close button's visibility from a single
 * isRemoveEnabled flag. Selection, add and close taps go back to the presenter, which is bound
 * only while the view is attached.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.ViewUtils
import adapters.TaxAdapter
import entity.TaxItem
import contracts.ReceiptTaxesContract
import res.StringResIds
import presenters.ReceiptTaxesPresenter
import databinding.ReceiptListBinding
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject

class ReceiptTaxesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ReceiptTaxesContract {

    @Inject
    lateinit var presenter: ReceiptTaxesPresenter

    @Inject
    lateinit var parser: FormatterParser

    private val binding: ReceiptListBinding = ReceiptListBinding.inflate(LayoutInflater.from(context), this)

    val adapter: TaxAdapter

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)

        orientation = LinearLayout.VERTICAL

        binding.title.setText(StringResIds.taxesTitle)

        // Built after inject(this) because it needs the lateinit parser. The selection callback is
        // set as a property rather than passed to the constructor, and a tapped row arrives as a
        // TaxItem.
        adapter = TaxAdapter(parser)
        adapter.onSelected = { onTaxSelected(it) }
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The list's bounds do not depend on its items, so RecyclerView may skip relayout when the
        // taxes change.
        binding.list.setHasFixedSize(true)

        binding.addButton.setOnClickListener { onAddTaxClick() }
        binding.closeButton.setOnClickListener { onCloseTaxesClick() }
    }

    private fun onTaxSelected(tax: TaxItem) {
        presenter.onTaxSelected(tax)
    }

    private fun onAddTaxClick() {
        presenter.onAddTax()
    }

    private fun onCloseTaxesClick() {
        presenter.onCloseTaxes()
    }

    override fun showTaxes(isRemoveEnabled: Boolean, taxes: List<TaxItem>) {
        // The same flag drives the close button and is handed to the adapter with the new list, so
        // the button and the rows get the same removal state.
        binding.closeButton.visibility = ViewUtils.toVisibility(isRemoveEnabled)
        adapter.update(isRemoveEnabled, taxes)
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

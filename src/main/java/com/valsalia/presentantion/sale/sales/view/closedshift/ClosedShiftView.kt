/*
 * Hosts the closed-shift panel. Outside layout preview, init inflates ClosedShiftViewBinding into
 * this LinearLayout, injects the view through the application component and sends open-button
 * clicks to ClosedShiftViewModel, which resets the printer pool and then navigates. The attach and
 * detach overrides only call their supers.
 */
package com.valsalia.presentantion.sale.sales.view.closedshift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.ViewModelStoreOwnerProducer
import com.valsalia.presentantion.sale.sales.view.closedshift.ClosedShiftViewBinding
import di.ViewModelFactoryProvider

class ClosedShiftView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Resolved against the view's store owner, using the application-wide factory
    private val viewModel: ClosedShiftViewModel by run {
        // The producer is built when the property is initialised, but the owner and factory are
        // only looked up inside lazy, on the first click.
        val ownerProducer = ViewModelStoreOwnerProducer(this)
        lazy {
            ViewModelProvider(
                    ownerProducer.invoke(),
                    (this.context.applicationContext as ViewModelFactoryProvider).viewModelFactory
            ).get(ClosedShiftViewModel::class.java)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    init {
        // In layout preview nothing is inflated or injected, so the view renders empty and has no
        // listener.
        if (isInEditMode.not()) {
            val binding = ClosedShiftViewBinding.inflate(LayoutInflater.from(context), this, true)
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
            binding.openButton.setOnClickListener(::onOpenButtonClick)
        }
    }

    private fun onOpenButtonClick(clickedView: View) {
        viewModel.onOpenButtonClick()
    }
}

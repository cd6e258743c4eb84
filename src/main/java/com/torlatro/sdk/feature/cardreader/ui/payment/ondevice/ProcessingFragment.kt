/*
 * Shows the in-progress screen of an on-device payment: a reader picture, the total amount, an
 * optional installments line and a spinning progress indicator. onViewCreated looks up the views
 * and builds the spinner once, and every later call uses these lateinit fields, so none may run
 * before it. When an entry state arrives through onDismiss2, the views are filled, the spinner
 * starts and the postponed enter transition is released. onReset and onDestroyView stop the
 * spinner again.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.util.AccessibilityAnnouncer
import com.fullstory.FS
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.ColorRes
import com.torlatro.sdk.feature.cardreader.ui.DimenIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import images.ReaderImages
import fl.AmountMapper
import java.util.concurrent.TimeUnit
import format.AmountFormatter

internal class ProcessingFragment : PaymentFragment() {

    private lateinit var readerImage: ImageView
    private lateinit var progressDrawable: CircularProgressDrawable
    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var installmentsOptionView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits until onDismiss2 calls startPostponedEnterTransition, or at
        // most one second, so the screen does not animate in before its content is set but still
        // appears if no state arrives.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(CardReaderLayoutIds.fragment_processing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readerImage = view.requireViewById(ViewIds.processing_reader_image)
        viewAmount = view.requireViewById(ViewIds.processing_amount)
        AccessibilityAnnouncer.configure(viewAmount)
        installmentsOptionView = view.requireViewById(ViewIds.processing_installments_option)
        // The spinner takes its stroke width and single color from resources, is set as the
        // progress image's drawable, and stays still until onDismiss2 calls start.
        progressDrawable = CircularProgressDrawable(requireContext())
        progressDrawable.strokeWidth = resources.getDimension(DimenIds.progress_dimen)
        progressDrawable.setColorSchemeColors(ResourcesCompat.getColor(resources, ColorRes.progress_color, null))
        view.requireViewById<ImageView>(ViewIds.processing_progress).setImageDrawable(progressDrawable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDrawable.stop()
    }

    override fun onReset() {
        super.onReset()
        progressDrawable.stop()
    }

    override fun onDismiss2(state: State.EntryState) {
        FS.Resources_setImageResource(
            readerImage,
            ReaderImages.forModel(state.paymentInfo.model, state.paymentInfo.color).imageRes
        )
        viewAmount.setOttoAmount(AmountFormatter.toOttoAmount(state.amount.currency, AmountMapper.amountOf(state.amount)))
        progressDrawable.start()
        // When formatLineItem gives null, the line is hidden with GONE, so it takes no space and
        // no text from an earlier state stays visible.
        formatLineItem(state.amount)?.let {
            installmentsOptionView.text = it
            installmentsOptionView.visibility = View.VISIBLE
        } ?: run { installmentsOptionView.visibility = View.GONE }
        startPostponedEnterTransition()
    }

    override val background: Int get() = 5

    /**
     * Lets the companion serve as a () -> ProcessingFragment factory, so ProcessingFragment can be
     * passed where such a function is expected, and each call builds a new instance.
     */
    companion object Creator : () -> ProcessingFragment {

        override fun invoke() = ProcessingFragment()
    }
}

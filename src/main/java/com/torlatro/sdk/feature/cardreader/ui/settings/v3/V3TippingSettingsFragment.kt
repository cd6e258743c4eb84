/*
 * Hosts the MirivoV3 tipping settings screen. It reads a market-data URI and a refund-tip flag
 * from its arguments, sets up a tinted toolbar, and shows the market-data link and message only
 * when a URI was given. On first creation it puts V3TippingSelectionFragment into the settings
 * container. Child screens can then swap that container with showChildFragment, set the toolbar
 * text with setTitleAndSubtitle and request an accessibility announcement. Tapping the link first
 * reports the current tipping-enabled state to analytics and then opens the URI.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import accessibility.announceForAccessibility
import analytics.Analytics
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.zalsavel.ui.components.message.OttoMessageComponent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ColorRes
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.StyleIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.ui.TorlatroFragment

internal class V3TippingSettingsFragment : TorlatroFragment() {

    /**
     * Assigned in onViewCreated, so announceToolbar and setTitleAndSubtitle throw if called before
     * the view exists.
     */
    private lateinit var toolbar: Toolbar

    private fun onBackClick() {
        requireActivity().onBackPressed()
    }

    /**
     * Analytics is tracked even when the URI is null or blank; in that case only the view intent
     * is skipped.
     */
    private fun onMarketDataClick(marketDataUri: String?) {
        notifyTippingSettingChanged()
        if (marketDataUri.isNullOrBlank()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketDataUri))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun notifyTippingSettingChanged() {
        val tippingSelectionFragment = childFragmentManager.findFragmentById(ViewIds.tippingSettingsContainer)
        // Reads the flag from whichever fragment is in the container now, so after
        // showChildFragment replaces it the value comes from the replacement; a missing fragment
        // or key gives false.
        val tipEnabled = tippingSelectionFragment?.arguments?.getBoolean("TippingSettings.TippingEnabled.Key") ?: false
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.TippingSettingChanged(tipEnabled, ReaderModel.MirivoV3))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets the theme on the host activity, not only on this fragment, before the layout is
        // inflated.
        requireActivity().setTheme(StyleIds.tippingSettingsTheme)

        return inflater.inflate(CardReaderLayoutIds.v3TippingSettingsFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val marketDataUri = arguments?.getString("V3TippingSettings.MarketData.Uri")
        // An absent flag, including a null passed to newInstance, reads as false.
        val refundTipToggle = arguments?.getBoolean("V3TippingSettings.RefundTip.toggle") ?: false

        toolbar = view.requireViewById<Toolbar>(ViewIds.tippingSettingsToolbar).also {

            it.setNavigationIcon(DrawableIds.toolbarNavigationIcon)
            // Android Q and later tint with BlendModeColorFilter, while older versions use the
            // deprecated PorterDuff call; mutate() keeps the tint off other users of the same
            // drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.navigationIcon?.mutate()?.colorFilter =
                    BlendModeColorFilter(requireContext().getColor(ColorRes.navigationIconTint), BlendMode.SRC_IN)
            } else {
                @Suppress("DEPRECATION")
                it.navigationIcon?.mutate()
                    ?.setColorFilter(ContextCompat.getColor(requireContext(), ColorRes.navigationIconTint),
                                     PorterDuff.Mode.SRC_IN)
            }
            it.setNavigationOnClickListener { onBackClick() }
        }

        view.requireViewById<TextView>(ViewIds.marketDataLink).apply {
            // Shown for any non-null URI, including a blank one, whose tap then only tracks
            // analytics.
            visibility = if (marketDataUri != null) View.VISIBLE else View.GONE
            val builder = SpannableStringBuilder()
            val underlineSpan = UnderlineSpan()
            // Underlines the whole link text: the span runs from the builder's starting length, 0
            // here, to the end of the appended string.
            var start = builder.length
            builder.append(getString(CardReaderStringIds.marketDataLinkText))
            builder.setSpan(underlineSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            text = SpannedString(builder)
            setOnClickListener { onMarketDataClick(marketDataUri) }
        }

        view.requireViewById<OttoMessageComponent>(ViewIds.marketDataMessage).apply {
            visibility = if (marketDataUri != null) View.VISIBLE else View.GONE
            setLeadingMessageIconDrawable(0)
        }

        // Skips the add when the container already holds a fragment, such as a child restored
        // after recreation, so it isn't added twice.
        if (childFragmentManager.findFragmentById(ViewIds.tippingSettingsContainer) == null) {
            childFragmentManager.beginTransaction().apply {
                add(ViewIds.tippingSettingsContainer, V3TippingSelectionFragment.newInstance(refundTipToggle))
            }.commit()
        }
    }

    /**
     * Records the replacement on the back stack under stackTag, so Back returns to the previous
     * child.
     */
    internal fun showChildFragment(fragment: Fragment, stackTag: String?) {
        childFragmentManager.beginTransaction().apply {
            replace(ViewIds.tippingSettingsContainer, fragment)
            addToBackStack(stackTag)
        }.commit()
    }

    internal fun announceToolbar() {
        // Announces the toolbar's first child view and requests focus for it; first() throws if
        // the toolbar has no children.
        toolbar.children.first().announceForAccessibility(requestFocus = true)
    }

    internal fun setTitleAndSubtitle(titleResId: Int, subtitleResId: Int? = null) {
        with(toolbar) {
            setTitle(titleResId)
            // Formats the navigation button's description with the title text, so it always
            // matches the title just set.
            navigationContentDescription = getString(CardReaderStringIds.navigationContentDescription, getString(titleResId))
            // A null subtitle clears any subtitle left by an earlier call.
            if (subtitleResId != null) {
                setSubtitle(subtitleResId)
            } else {
                setSubtitle(null)
            }
        }
    }

    companion object {
        /**
         * refundTipToggle may be null, and onViewCreated then treats it as false.
         */
        fun newInstance(marketDataUri: String?, refundTipToggle: Boolean?) =
            V3TippingSettingsFragment().apply {
                arguments = bundleOf(
                    "V3TippingSettings.MarketData.Uri" to marketDataUri,
                    "V3TippingSettings.RefundTip.toggle" to refundTipToggle,
                )
            }
    }
}

/*
 * Shows the terminal tipping settings screen, with a toolbar, an underlined market-data link and a
 * message component above a child container. It is built through newInstance, whose arguments
 * onViewCreated reads back. On first creation it puts a TerminalTippingSelectionFragment in the
 * container. Later child screens are swapped in with showFragment and can adjust the toolbar
 * through setToolbarTitle and focusToolbar, which need onViewCreated to have run first because
 * toolbar is lateinit. Tapping the link first tracks the tipping choice read from the current
 * child's arguments, then opens the market-data URI in another activity.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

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
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.zalsavel.ui.components.message.OttoMessageComponent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ColorRes
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.FontIds
import com.torlatro.sdk.feature.cardreader.ui.StyleIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.ui.TorlatroFragment
import com.valsalia.presentantion.core.ViewUtils

/**
 * Child screens call back into this fragment to navigate and to update the shared toolbar.
 */
internal class TerminalTippingSettingsFragment : TorlatroFragment() {

    /**
     * Assigned in onViewCreated; using it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is set on the host activity, not just this view, and it is applied before the
        // layout is inflated.
        requireActivity().setTheme(StyleIds.tippingSettingsTheme)

        return inflater.inflate(
            CardReaderLayoutIds.fragmentTerminalTippingSettings,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Throws IllegalArgumentException when the URI is missing, so the fragment must be created
        // with newInstance or given the same key.
        val marketDataUri = requireNotNull(arguments?.getString("TippingSettings.MarketData.Uri")) {
            "Unknown market data URI"
        }
        // Falls back to MirivoTouchV1 when the key is absent or holds something other than a
        // ReaderModel.
        val readerModel =
            arguments?.getSerializable("TippingSettings.ReaderModel.Key") as? ReaderModel
                ?: ReaderModel.MirivoTouchV1

        toolbar = view.requireViewById(ViewIds.toolbar)
        toolbar.setNavigationIcon(DrawableIds.toolbarNavigationIcon)
        // mutate() gives this toolbar its own drawable state, so the tint does not leak to other
        // users of the same icon drawable.
        toolbar.navigationIcon?.mutate()?.apply {
            // BlendModeColorFilter only exists from API 29; older devices use the deprecated
            // PorterDuff overload with the same SRC_IN tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                colorFilter = BlendModeColorFilter(
                    requireContext().getColor(ColorRes.navigationIconTint),
                    BlendMode.SRC_IN
                )
            } else {
                @Suppress("DEPRECATION")
                setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.navigationIconTint
                    ),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        view.requireViewById<TextView>(ViewIds.marketDataLink).apply {
            text = SpannedString(
                SpannableStringBuilder().apply {
                    // On the empty builder start is 0, so a 12-character link text gets an
                    // underline over 0..12, exactly the appended text.
                    val start = length
                    append(getString(CardReaderStringIds.marketDataLinkText))
                    setSpan(
                        UnderlineSpan(),
                        start,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            )

            // The event is tracked before startActivity so it is sent while this screen is still
            // in front.
            setOnClickListener {
                publishTippingSettings()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketDataUri)).apply {
                    // NEW_TASK opens the link in a separate task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }
        }

        view.requireViewById<OttoMessageComponent>(ViewIds.messageComponent).apply {
            setLeadingMessageIconDrawable(0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Resources.getFont needs API 26, so older devices keep the default title
                // typeface.
                messageTitleView.typeface = resources.getFont(FontIds.messageTitleFont)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The TextView lineHeight setter needs API 28; 20 dp is converted to pixels for
                // the current density.
                messageTitleView.lineHeight = ViewUtils.dpToPx(context, 20)
            }
        }

        // After recreation the child fragment manager restores the child itself, and this check
        // keeps a second selection fragment from being added.
        if (childFragmentManager.findFragmentById(ViewIds.fragmentContainer) == null) {
            childFragmentManager.commit {
                add(
                    ViewIds.fragmentContainer,
                    TerminalTippingSelectionFragment(
                        readerModel
                    )
                )
            }
        }
    }

    fun showFragment(
        fragment: Fragment,
        stackTag: String?
    ) {
        // Replacing with a back-stack entry lets back navigation return to the previous child
        // screen; stackTag may be null.
        childFragmentManager.commit {
            replace(
                ViewIds.fragmentContainer,
                fragment
            )
            addToBackStack(stackTag)
        }
    }

    fun focusToolbar() {
        // first() throws NoSuchElementException if the toolbar has no child views, and which view
        // is announced depends on the toolbar's child order.
        toolbar.children.first().announceForAccessibility(
            requestFocus = true
        )
    }

    fun setToolbarTitle(
        @StringRes titleResId: Int
    ) {
        toolbar.setTitle(titleResId)
        // The title string is formatted into the navigation content description, so screen readers
        // hear it together with the back button.
        toolbar.navigationContentDescription =
            getString(CardReaderStringIds.navigationContentDescription, getString(titleResId))
    }

    // Reports the tipping choice of the embedded selection fragment.
    private fun publishTippingSettings() {
        with(childFragmentManager) {
            // Reads whichever fragment is in the container now and gives false if there is none,
            // it has no arguments, or the key is unset.
            val tippingEnabled =
                findFragmentById(ViewIds.fragmentContainer)?.arguments?.getBoolean(
                    "TippingSettings.TippingEnabled.Key"
                ) ?: false
            // Inside with(childFragmentManager) this still reads this fragment's own arguments,
            // because FragmentManager has no arguments property; it falls back to MirivoTouchV1 as
            // in onViewCreated.
            val readerModel =
                arguments?.getSerializable("TippingSettings.ReaderModel.Key") as? ReaderModel
                    ?: ReaderModel.MirivoTouchV1
            CardReaderLocator.instance().analytics
                .track(
                    Analytics.UiEvent.TippingSettingChanged(
                        tippingEnabled,
                        readerModel
                    )
                )
        }
    }

    companion object {
        fun newInstance(
            marketDataUri: String,
            readerModel: ReaderModel
        ) =
            TerminalTippingSettingsFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "TippingSettings.MarketData.Uri",
                        marketDataUri
                    )
                    putSerializable(
                        "TippingSettings.ReaderModel.Key",
                        readerModel
                    )
                }
            }
    }
}

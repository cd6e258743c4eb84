/*
 * Shows the custom tip amount screen: an image, plus the toolbar title and focus of the parent
 * settings fragment when it is hosted by one. newInstance packs a tipping flag and an image
 * resource id into the arguments, and getTag exposes a fixed tag string.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds

internal class TerminalTippingCustomAmountFragment : Fragment() {

    companion object {
        private val TAG = "TerminalTippingCustomAmountFragment"

        fun newInstance(
            tippingEnabled: Boolean,
            image: Int,
        ) = TerminalTippingCustomAmountFragment().apply {
            arguments = bundleOf(
                "TippingSettings.TippingEnabled.Key" to tippingEnabled,
                "TerminalTippingCustomAmountFragment.Image.Key" to image,
            )
        }

        fun getTag(): String = TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(CardReaderLayoutIds.terminalTippingCustomAmountFragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A safe cast, so under any other parent, or none, both toolbar steps are skipped without
        // error.
        val host = parentFragment as? TerminalTippingSettingsFragment
        host?.setToolbarTitle(CardReaderStringIds.terminalTippingCustomAmountTitle)
        host?.focusToolbar()
        FS.Resources_setImageResource(
            view.findViewById<ImageView>(ViewIds.customAmountImage),
            arguments?.getInt("TerminalTippingCustomAmountFragment.Image.Key") ?: DrawableIds.defaultTippingImage
        )
    }
}

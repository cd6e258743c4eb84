/*
 * Shows a settings page explaining one gratuity type, with an image and a description. The
 * companion invoke stores the gratuity type in the arguments. onViewCreated reads it back and
 * tries the repository's cached bitmap first, then falls back to a bundled drawable. The
 * repository is fetched in onAttach, so it exists before the view is created.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.R
import kotlinx.coroutines.launch

internal class V3TippingCustomAmountFragment : Fragment() {

    private var presenter: V3TippingSettingsImageRepository? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Until attach, presenter stays null, and loadGratuityImage then yields null, which
        // selects the drawable fallback.
        presenter = V3TippingSettingsImageRepository.PROVIDER.getRepository(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_tipping_v3_customer_amount, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? V3TippingSettingsFragment)?.setTitleAndSubtitle(R.string.card_reader_settings_tipping_title)

        (parentFragment as? V3TippingSettingsFragment)?.announceToolbar()

        val settingsImage: ImageView = view.requireViewById(R.id.settingsImage)
        val description: TextView = view.requireViewById(R.id.description)

        // Bundle.getInt returns 0 for a missing key, so gratuityType is null only when there is no
        // arguments bundle at all.
        val gratuityType = arguments?.getInt(GRATUITY_TYPE_KEY)

        if (gratuityType != null) {
            // Runs in the fragment's lifecycleScope so the suspending image load can complete. The
            // description is set only after the load returns.
            lifecycleScope.launch {
                loadGratuityImage(gratuityType)?.let {
                    settingsImage.setImageBitmap(it)
                } ?: FS.Resources_setImageResource(settingsImage, getIconRes(gratuityType))
                description.setText(getDescriptionRes(gratuityType))
            }
        }

        trackReaderModel()
    }

    /**
     * A value of 1 maps to Extra. Any other number, such as 0 from a missing key, maps to Total.
     */
    private suspend fun loadGratuityImage(gratuityType: Int?): Bitmap? = when (gratuityType) {
        null -> null
        GRATUITY_TYPE_EXTRA -> presenter?.loadImage(V3TippingSettingsImageType.Extra)
        else -> presenter?.loadImage(V3TippingSettingsImageType.Total)
    }

    @StringRes
    private fun getDescriptionRes(gratuityType: Int?) = when (gratuityType) {
        GRATUITY_TYPE_EXTRA -> R.string.card_reader_settings_tipping_message_extra
        else -> R.string.card_reader_settings_tipping_message_custom_total
    }

    @DrawableRes
    private fun getIconRes(gratuityType: Int?) = when (gratuityType) {
        GRATUITY_TYPE_EXTRA -> R.drawable.card_reader_tip_extra
        else -> R.drawable.card_reader_tip_customer
    }

    private fun trackReaderModel() {
        // Records a reader-model selection event for MirivoV3 every time the view is created.
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.ReaderModelSelected(ReaderModel.MirivoV3))
    }

    companion object {
        private const val GRATUITY_TYPE_KEY = "V3TippingCustomAmountFragment.Gratuity.Type"

        private const val TIPPING_ENABLED_KEY = "TippingSettings.TippingEnabled.Key"

        private const val GRATUITY_TYPE_EXTRA = 1

        val TAG = "V3TippingCustomAmountFragment"

        /**
         * Lets callers build the fragment as V3TippingCustomAmountFragment(enabled, type) with its
         * arguments already filled in.
         */
        operator fun invoke(
            tippingEnabled: Boolean,
            gratuityType: Int
        ) = V3TippingCustomAmountFragment().apply {
            arguments = bundleOf(
                TIPPING_ENABLED_KEY to tippingEnabled,
                GRATUITY_TYPE_KEY to gratuityType
            )
        }
    }

}

/*
 * Shows an info screen about card readers with a toolbar, a button that opens a purchase URL, and
 * an underlined contact-support link. Both URLs are read from the locator's translations for the
 * account locale and opened with an ACTION_VIEW intent. If no app can handle one, the error is
 * logged and the screen stays as it is. The contact link only becomes clickable once the
 * activity-shared BondingViewModel emits ReaderLoaded, and the reader model in that state picks
 * the support URL. Each click is sent to the locator's analytics before its URL is opened.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import analytics.Analytics
import converters.asLiveData

/**
 * Information about card readers.
 */
class InfoFragment : Fragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var buyCardReader: Button
    private lateinit var contactSupport: TextView

    /**
     * Scoped to the activity, so this fragment reads the same BondingViewModel instance as other
     * fragments of that activity that ask for it the same way.
     */
    private val viewModel: BondingViewModel by activityViewModels()

    private fun trackBuyCardReaderClick() {
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.BuyCardReaderClick)
    }

    private fun trackContactSupportClick() {
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.ContactSupportClick)
    }

    /**
     * Kept in a field so one observer instance is registered in onViewCreated, where it is tied to
     * viewLifecycleOwner.
     */
    private val stateObserver = Observer<ReadersSettingsViewModel.ReaderState> {
        onStateChanged(it)
    }

    private fun onStateChanged(state: ReadersSettingsViewModel.ReaderState) {
        // Only ReaderLoaded matters here. Other states leave the link untouched, so until the
        // first ReaderLoaded a tap on contact support does nothing.
        when (state) {
            is ReadersSettingsViewModel.ReaderState.ReaderLoaded -> bindContactSupport(state)
            else -> Unit
        }
    }

    private fun openBuyCardReaderUrl() {
        val buyCardReaderUrl = CardReaderLocator.instance().translations
            .getString(Translations.LocaleSource.Account, CardReaderStringIds.buy_card_reader_url)
        // startActivity throws ActivityNotFoundException when no installed app handles the URI. It
        // is caught and logged, so the tap only leaves a log entry.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(buyCardReaderUrl)))
        } catch (e: ActivityNotFoundException) {
            Log.InfoFragment.e("Error, no activity found to handle $buyCardReaderUrl", e)
        }
    }

    private fun bindContactSupport(state: ReadersSettingsViewModel.ReaderState.ReaderLoaded) {
        // Only MirivoV2 gets the v2 support URL. Every other model falls back to the default one.
        val isV2 = state.model == ReaderModel.MirivoV2
        // Each ReaderLoaded replaces the previous listener, so a later state with a different
        // model changes which URL the next tap opens.
        contactSupport.setOnClickListener { onContactSupportClick(isV2, it) }
    }

    private fun onContactSupportClick(isV2: Boolean, @Suppress("UNUSED_PARAMETER") view: View) {
        trackContactSupportClick()
        openContactSupportUrl(isV2)
    }

    private fun openContactSupportUrl(isV2Reader: Boolean) {
        val translations = CardReaderLocator.instance().translations

        val contactSupportId = if (isV2Reader)
            CardReaderStringIds.contact_support_url_v2
        else
            CardReaderStringIds.contact_support_url

        val url = translations.getString(Translations.LocaleSource.Account, contactSupportId)
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Log.InfoFragment.e("Error, no activity found to handle $url", e)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onToolbarNavigationClick(view: View) {
        // activity is null once the fragment is detached, and then the tap is ignored.
        activity?.onBackPressed()
    }

    private fun onBuyCardReaderClick(view: View) {
        trackBuyCardReaderClick()
        openBuyCardReaderUrl()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(CardReaderLayoutIds.fragment_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(ViewIds.toolbar)!!
        toolbar.setNavigationOnClickListener(::onToolbarNavigationClick)
        toolbar.setTitle(CardReaderStringIds.info_title)

        buyCardReader = view.findViewById(ViewIds.buy_card_reader)!!
        buyCardReader.setOnClickListener(::onBuyCardReaderClick)

        // Underlined "contact support" link text
        contactSupport = view.findViewById(ViewIds.contact_support)!!
        val s = SpannableStringBuilder()
        val span = UnderlineSpan()
        // start is 0 because the builder is still empty, so the underline covers the whole
        // appended text. INCLUSIVE_EXCLUSIVE would extend it to text inserted at the start but not
        // at the end.
        var start = s.length
        s.append(getString(CardReaderStringIds.contact_support_text))
        s.setSpan(span, start, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        contactSupport.text = SpannedString(s)

        // States arrive only while the view lifecycle is active, which is after contactSupport
        // above has been assigned.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)
    }

    companion object FragmentFactory {
        fun create(): Fragment = InfoFragment()
    }
}

/**
 * Created once on first use and shared by every InfoFragment. It is tagged with the name passed to
 * Log.get.
 */
private val Log.Companion.InfoFragment: Log by lazy { Log.get("InfoFragment") }

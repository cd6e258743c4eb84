/*
 * Shows the card reader models that are available for pairing, driven by the state of a view model
 * shared with the host activity. Once the view exists it sets up the list, the toolbar's back
 * navigation and a single paired-reader animation, and then starts observing state. Each
 * ShowModels state is mapped into adapter items, and the postponed enter transition is released.
 * Tapping a model sends a selection action back to the view model. The buy button opens a
 * translated URL through an ACTION_VIEW intent and records an analytics event.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation.AnimatedDrawableCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderAction
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.StringResources
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import images.ReaderImages
import converters.asLiveData
import readermodels.ReaderModelGroup
import java.util.concurrent.TimeUnit

class AvailableModelsFragment : Fragment() {

    companion object {
        fun newInstance(): Fragment = AvailableModelsFragment()
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ReaderInfoAdapter
    private lateinit var toolbar: Toolbar
    /**
     * Created in onViewCreated and stays null if the resource cannot be loaded; the same instance
     * is shared by every list item that has a present paired reader.
     */
    private var animatedDrawable: AnimatedVectorDrawableCompat? = null

    /**
     * Scoped to the activity, so the selection dispatched here reaches the same view model
     * instance the activity holds.
     */
    private val viewModel: BondingViewModel by activityViewModels()

    /**
     * Only ShowModels changes this screen; every other state is ignored.
     */
    private val stateObserver = Observer<ReaderState> { state ->
        when (state) {
            is ReaderState.ShowModels ->
                showModels(state)
            else -> {
            }
        }
    }

    private var reportClickedBuyReader: () -> Unit = {
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.BuyReaderClicked)
    }

    /**
     * Only paired entries whose isPresent is true count. For example, three paired readers with
     * two present give "2 " followed by the plural string for 2. With none present, both the text
     * and the drawable are null, and the drawable is also null when the animation failed to load.
     */
    private fun toReaderInfo(group: ReaderModelGroup): ReaderInfoAdapter.ReaderInfo {
        val images = ReaderImages.forModel(group.model, ReaderColor.Unknown)
        return ReaderInfoAdapter.ReaderInfo(
            readerModel = group.model,
            onClick = ::onReaderInfoClick,
            readerImage = images.imageRes,
            readerModelName = images.titleRes,
            connectionTypeName = CardReaderStringIds.readerInfoAction,
            detectedReaders = group.paired.mapNotNull { if (it.isPresent) it else null }
                .let { if (it.isNotEmpty()) "${it.count()} ${resources.getQuantityString(StringResources.pairedReaders, it.count())}" else null },
            detectedReadersDrawable = group.paired.mapNotNull { if (it.isPresent) animatedDrawable else null }.firstOrNull()
        )
    }

    private fun onReaderInfoClick(model: ReaderModel) {
        viewModel.dispatch(ReaderAction.SelectReader(model))
    }

    private fun onBuyReaderClick() {

        // The URL comes from the Account locale source of the translations.
        val url = CardReaderLocator.instance().translations.getString(Translations.LocaleSource.Account, CardReaderStringIds.buyReaderUrl)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        startActivity(intent)

        // Tracking runs only after startActivity returns.
        reportClickedBuyReader()
    }

    private fun showModels(state: ReaderState.ShowModels) {
        adapter.updateItems(state.models.map(::toReaderInfo))
        // Posting lets the RecyclerView handle the new items before the postponed transition
        // starts.
        recyclerView.post { startPostponedEnterTransition() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(CardReaderLayoutIds.fragmentAvailableModels, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks are cleared before stopping so the callback holding the old RecyclerView is
        // released along with the view.
        animatedDrawable?.clearAnimationCallbacks()
        animatedDrawable?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Waits at most one second; showModels normally starts the transition sooner, otherwise
        // the timeout does.
        postponeEnterTransition(1, TimeUnit.SECONDS)

        recyclerView = view.findViewById(ViewIds.readersList)!!
        toolbar = view.findViewById(ViewIds.toolbar)!!

        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        adapter = ReaderInfoAdapter(layoutInflater, ::onBuyReaderClick)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        animatedDrawable = AnimatedVectorDrawableCompat.create(view.context, DrawableIds.pairedAnimation)
            ?.apply { registerAnimationCallback(AnimatedDrawableCallback(recyclerView, this)) }

        recyclerView.adapter = adapter
        // Observation starts last because showModels uses the adapter and RecyclerView assigned
        // above; viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)
    }
}

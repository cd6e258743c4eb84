/*
 * Shows the card readers found by a scan as a list under a header, and sends the user's choices to
 * a view model shared with the activity. onViewCreated binds the views, sets up the list and app
 * bar, and subscribes to the view model's state. Each Loaded state goes through applyReaderState,
 * which picks the model's overlay, animation, buttons and images and gives the rows to
 * ReaderListAdapter. On a fresh start, an entrance animation fades in the header and slides the
 * list up, and the rows reach the adapter only once it ends, as tracked by animationFinished. Taps
 * on rows, the info view and the USB button become ReaderAction values passed to onAction.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import motion.MotionInterpolator
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import app.util.FontScaleUtil
import com.fullstory.FS
import com.google.android.material.appbar.AppBarLayout
import com.zalsavel.ui.components.presentationarea.OttoPresentationAreaComponent
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderIntegers
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DimenIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.TransitionIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.util.RepeatableAnimatedVectorDrawable
import images.ReaderImages
import androidx.core.text.HtmlCompat
import pairing.PairedDevice
import converters.asLiveData
import java.util.concurrent.TimeUnit

internal class ScanningFragment : androidx.fragment.app.Fragment(), NavigationHost {
  private lateinit var recyclerView: RecyclerView
  private lateinit var adapter: ReaderListAdapter
  private lateinit var toolbar: androidx.appcompat.widget.Toolbar
  private lateinit var readerImage: ImageView
  private lateinit var readerImageOverlay: ImageView
  private lateinit var readerV3ImageOverlay: ImageView
  private lateinit var scanningHeaderBackground: ImageView
  private lateinit var scanningHeaderTitle: TextView
  private lateinit var scanningHeaderDescription: TextView
  private lateinit var headerContainer: ConstraintLayout
  private lateinit var scanningHeaderOverlay: ImageView
  /**
   * Replaced on each Loaded state; null for models that have no scanning animation.
   */
  private var readerAnimation: Animatable? = null
  private lateinit var transitionInflater: TransitionInflater
  private lateinit var readerInfoView: View
  private lateinit var connectWithUsbButton: Button
  private lateinit var scanningHeader: OttoPresentationAreaComponent
  /**
   * Set from the display's scaled density each time a view is created.
   */
  private var displayScale = 1.0f

  override val readerTransitionNames = mutableSetOf<String>()

  private val viewModelLazy: BondingViewModel by activityViewModels()
  /**
   * Gates pushing rows into the adapter: until this is true, applyReaderState only stages them in
   * newItems and the entrance animation's end action shows them.
   */
  private var animationFinished = false
  /**
   * Any state other than Loaded is ignored, so the views keep whatever the last Loaded state put
   * there.
   */
  private val stateObserver = Observer<ReadersSettingsViewModel.ReaderState> { state ->
    if (state is ReadersSettingsViewModel.ReaderState.Loaded) {
      applyReaderState(state)
    }
  }

  /**
   * Runs for every Loaded state, so each step must tolerate being repeated on the same views.
   */
  private fun applyReaderState(state: ReadersSettingsViewModel.ReaderState.Loaded) {
    val showInfoIcon = state.showInfoIcon
    // The MirivoV3 has its own overlay. Every other model shares the standard one.
    scanningHeaderOverlay = when (state.model) {
      ReaderModel.MirivoV3 -> readerV3ImageOverlay
      else -> readerImageOverlay
    }
    // When the info icon is hidden and the model is not MirivoV3, neither view's visibility is
    // changed.
    if (showInfoIcon) {
      readerInfoView.visibility = View.VISIBLE
      connectWithUsbButton.visibility = View.GONE
    } else if (state.model == ReaderModel.MirivoV3) {
      readerInfoView.visibility = View.GONE
      connectWithUsbButton.visibility = View.VISIBLE
    }
    scanningHeader.visibility = when (state.model) {
      ReaderModel.MirivoV3, ReaderModel.MirivoV2 -> View.VISIBLE
      else -> View.GONE
    }
    // Only the two Mirivo models animate. For others, readerAnimation is null and start and stop
    // do nothing.
    readerAnimation = when (state.model) {
      ReaderModel.MirivoV3 -> RepeatableAnimatedVectorDrawable(readerV3ImageOverlay, DrawableIds.readerV3ScanningAnimation)
      ReaderModel.MirivoV2 -> RepeatableAnimatedVectorDrawable(readerImageOverlay, DrawableIds.readerV2ScanningAnimation)
      else -> null
    }
    // For example, a model named MirivoV3 gives "readerImage-MirivoV3", registered in
    // transitionNames and set on the header image.
    val startReaderImageTransition = "readerImage-" + state.model
    transitionNames.add(startReaderImageTransition)
    ViewCompat.setTransitionName(readerImage, startReaderImageTransition)

    // Must come after the overlay and animation are picked above, because it starts
    // readerAnimation and makes scanningHeaderOverlay visible.
    showScanningHeader()

    // Each conversion also adds two transition names per device to transitionNames.
    val readerInfos = state.readers.map { it.toReaderInfo(state.model) }

    // The header uses ReaderColor.Unknown, while each row uses its own device's colorId.
    val modelInfo = ReaderImages.forModel(state.model, ReaderColor.Unknown)
    // At a large font scale the header image is not made visible and the MirivoV3 overlay is
    // hidden, leaving more room for text.
    if (!FontScaleUtil.isLargeFontScale(requireContext())) {
      readerImage.visibility = View.VISIBLE
      FS.Resources_setImageResource(readerImage, modelInfo.imageRes)
    } else {
      readerV3ImageOverlay.visibility = View.GONE
    }
    toolbar.setTitle(modelInfo.titleRes)

    // Rows are always staged, but shown now only if the entrance animation has already ended;
    // otherwise its end action calls updateItems.
    adapter.newItems = readerInfos
    if (animationFinished) {
      adapter.updateItems()
    }
  }

  /**
   * Reads scanningHeaderOverlay and readerAnimation, so applyReaderState must set both before
   * calling this.
   */
  private fun showScanningHeader() {
    readerAnimation?.start()
    scanningHeaderTitle.setText(CardReaderStringIds.scanningHeaderTitle)
    scanningHeaderDescription.setText(
      HtmlCompat.fromHtml(
        getString(CardReaderStringIds.scanningHeaderDescription),
        63
      )
    )

    scanningHeaderTitle.visibility = View.VISIBLE
    scanningHeaderDescription.visibility = View.VISIBLE
    scanningHeaderOverlay.visibility = View.VISIBLE
    if (!FontScaleUtil.isLargeFontScale(requireContext())) {
      adjustHeaderHeight()
    }
  }

  /**
   * For example, if the dimension resolves to 200 px, the container becomes 200 px tall and the
   * background 400 px; if the container is already 200 px, nothing changes and no layout is
   * requested.
   */
  private fun adjustHeaderHeight() {
    val desiredHeight = resources.getDimension(DimenIds.scanningHeaderHeight).toInt()
    val layoutParams = headerContainer.layoutParams
    if (layoutParams.height == desiredHeight) {
      return
    }
    layoutParams.height = desiredHeight
    headerContainer.layoutParams = layoutParams
    val backgroundLP = scanningHeaderBackground.layoutParams
    backgroundLP.height = desiredHeight * 2
    scanningHeaderBackground.layoutParams = backgroundLP
    headerContainer.requestLayout()
  }

  /**
   * Both transition names come from the device's sessionId, so sessionId "abc" gives
   * "readerImage-abc" and "readerItemContainer-abc"; sessionId is also passed as the row's
   * address.
   */
  private fun PairedDevice.toReaderInfo(readerModel: ReaderModel): ReaderListAdapter.ReaderInfo {
    val modelInfo = ReaderImages.forModel(readerModel, colorId)
    val imageTransitionName = "readerImage-$sessionId"
    val containerTransitionName = "readerItemContainer-$sessionId"

    transitionNames.add(imageTransitionName)
    transitionNames.add(containerTransitionName)

    return ReaderListAdapter.ReaderInfo(
      onClick = this@ScanningFragment::onReaderClick,
      address = sessionId,
      code = name,
      readerImageTransitionName = imageTransitionName,
      backgroundTransitionName = containerTransitionName,
      readerImage = modelInfo.imageRes,
      readerModelName = modelInfo.titleRes,
    )
  }

  /**
   * Gets the session id of the tapped row and leaves the rest of the selection to the view model.
   */
  private fun onReaderClick(readerSessionId: String) {
    viewModelLazy.onAction(ReadersSettingsViewModel.ReaderAction.ReaderSelected(readerSessionId))
  }

  private fun startEntranceAnimation() {
    if (isDetached) {
      return
    }

    // The header fade and the list slide both wait scanningAnimationTime, and the slide also lasts
    // that long, so the list arrives at twice that time.
    val headerDelay = resources.getInteger(CardReaderIntegers.scanningAnimationTime).toLong()
    val tableDelay = resources.getInteger(CardReaderIntegers.scanningAnimationTime).toLong()
    val fadeDuration = resources.getInteger(CardReaderIntegers.scanningFadeDuration).toLong()

    scanningHeaderBackground.alpha = 0f
    scanningHeaderTitle.alpha = 0f
    scanningHeaderDescription.alpha = 0f
    // Starts the list one full list height below its place; it then slides back to zero.
    recyclerView.translationY = recyclerView.height.toFloat()

    scanningHeaderBackground.animate()
      .alpha(1f)
      .setDuration(fadeDuration)
      .setStartDelay(headerDelay)
      .setInterpolator(LinearInterpolator())

    scanningHeaderTitle.animate()
      .alpha(1f)
      .setDuration(fadeDuration)
      .setStartDelay(headerDelay)
      .setInterpolator(LinearInterpolator())

    scanningHeaderDescription.animate()
      .alpha(1f)
      .setDuration(fadeDuration)
      .setStartDelay(headerDelay)
      .setInterpolator(LinearInterpolator())

    // Only this animation's end action sets animationFinished, so rows appear as the list settles.
    recyclerView.animate()
      .translationY(0f)
      .setDuration(tableDelay)
      .setStartDelay(headerDelay)
      .setInterpolator(MotionInterpolator())
      .withEndAction {
        animationFinished = true
        adapter.updateItems()
        // True whenever the adapter has at least one item, for example 1 + 2 > 2; with an empty
        // list, focus is not moved to the header.
        if (adapter.items.size + 2 > 2) {
          headerContainer.requestFocus()
          headerContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
      }
  }

  /**
   * Only a move to BondingFragment sets an exit transition; for any other destination the current
   * exitTransition is kept.
   */
  override fun applyExitTransition(destination: Class<*>) {
    if (destination == BondingFragment::class.java) {
      exitTransition = transitionInflater.inflateTransition(TransitionIds.scanningExit)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    transitionInflater = TransitionInflater.from(requireContext())
    // Inflated once per fragment instance, not per view, since onCreate does not run again when
    // only the view is recreated.
    sharedElementEnterTransition = transitionInflater
      .inflateTransition(TransitionIds.scanningSharedEnter)
  }

  /**
   * Inflated with attachToRoot false, leaving the fragment manager to attach the view.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = inflater.inflate(CardReaderLayoutIds.scanningFragment, container, false)

  /**
   * Stops the view-bound animations so their end actions do not run against a destroyed view.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    recyclerView.animate().cancel()
    scanningHeaderTitle.animate().cancel()
    scanningHeaderDescription.animate().cancel()
    readerAnimation?.stop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Holds the shared-element enter transition for at most one second; it is released at the end
    // of this method.
    postponeEnterTransition(1, TimeUnit.SECONDS)

    displayScale = resources.displayMetrics.scaledDensity

    // Each lookup uses !!, so a layout without one of these ids throws here.
    scanningHeader = view.findViewById(ViewIds.scanningHeader)!!
    recyclerView = view.findViewById(ViewIds.recyclerView)!!
    toolbar = view.findViewById(ViewIds.toolbar)!!
    toolbar.setNavigationOnClickListener {
      activity?.onBackPressed()
    }
    readerImage = view.findViewById(ViewIds.readerImage)!!
    readerImageOverlay = view.findViewById(ViewIds.readerImageOverlay)!!
    readerV3ImageOverlay = view.findViewById(ViewIds.readerV3ImageOverlay)!!
    scanningHeaderBackground = view.findViewById(ViewIds.scanningHeaderBackground)!!
    scanningHeaderTitle = view.findViewById(ViewIds.scanningHeaderTitle)!!
    scanningHeaderDescription = view.findViewById(ViewIds.scanningHeaderDescription)!!
    headerContainer = view.findViewById(ViewIds.headerContainer)!!
    // Default overlay until the first Loaded state picks the right one for the model.
    scanningHeaderOverlay = readerImageOverlay
    readerInfoView = view.findViewById(ViewIds.readerInfoView)!!
    readerInfoView.setOnClickListener {
      viewModelLazy.onAction(ReadersSettingsViewModel.ReaderAction.ReaderInfoRequested)
    }
    connectWithUsbButton = view.findViewById(ViewIds.connectWithUsbButton)!!
    connectWithUsbButton.setOnClickListener {
      viewModelLazy.onAction(ReadersSettingsViewModel.ReaderAction.ConnectUsbRequested)
    }

    adapter = ReaderListAdapter(layoutInflater)

    recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    recyclerView.adapter = adapter
    // With no item animator, updateItems changes the rows without RecyclerView's default change
    // animations.
    recyclerView.itemAnimator = null

    val appBar: AppBarLayout = view.findViewById(ViewIds.appBar)!!
    val appBarLayoutParams = (appBar.layoutParams as CoordinatorLayout.LayoutParams).apply {
      // The app bar's scroll behaviour is tied to this list, so it reacts as the list scrolls.
      setBehavior(ScrollBehavior(recyclerView))
    }
    appBar.layoutParams = appBarLayoutParams

    // Reset for each new view, since the fragment can outlive an earlier view. A restored view
    // skips the entrance animation, so its rows are revealed at once.
    animationFinished = savedInstanceState != null
    // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with the
    // next view.
    viewModelLazy.state.asLiveData().observe(viewLifecycleOwner, stateObserver)
    if (savedInstanceState == null) {
      // Posted rather than called directly, and only on a fresh start; a restored view already has
      // animationFinished set.
      view.post { startEntranceAnimation() }
    }

    // Releases the enter transition postponed above.
    startPostponedEnterTransition()
  }

  companion object {
    /**
     * Returns a new instance with no arguments; all content comes from the shared view model.
     */
    fun createFragment(): Fragment {
      return ScanningFragment()
    }
  }
}

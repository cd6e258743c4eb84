/*
 * Shows a list of features as rows with an icon, a title, a subtitle and a switch, and reports
 * each switch change. setFeatures replaces the whole list and redraws every row. Each view holder
 * is given onFeatureToggled, which first rewrites the adapter's own copy of the matching pair and
 * then forwards the change to the constructor callback. Keeping the stored list in step means a
 * row that is rebound after scrolling shows the state the user last chose, not the state from the
 * last setFeatures call.
 */
package ui.pickers

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.merchants.ui.BooleanFlag
import app.resources.DrawableIds
import app.resources.StringIds
import app.ui.binding.SwitchRowBinding
import com.fullstory.FS
import com.valsalia.domain.interactor.login.onboarding.Feature

internal class FeatureToggleAdapter(onFeatureEnablingChange: (Feature, Boolean) -> Unit) : RecyclerView.Adapter<FeatureToggleAdapter.FeatureViewHolder>() {

  private var features = listOf<Pair<Feature, Boolean>>()
  /**
   * Every pair is mapped and only pairs whose feature equals the toggled one get the new flag, so
   * a feature listed twice changes in both places. An unknown feature leaves the list as it was,
   * but the callback still fires. Example: [(SHIFTS,false),(OPEN_TICKETS,true)] toggled with
   * (SHIFTS,true) becomes [(SHIFTS,true),(OPEN_TICKETS,true)].
   */
  private val onFeatureToggled =
    { feature: Feature, isEnabled: Boolean ->
      features =
        features.map { (f, e) ->
          when (f) {
            feature -> Pair(f, isEnabled)
            else -> Pair(f, e)
          }
        }

      onFeatureEnablingChange(feature, isEnabled)
    }

  /**
   * The incoming list is stored as given and every row is redrawn, because no diff is computed.
   */
  @SuppressLint("NotifyDataSetChanged")
  fun setFeatures(items: List<Pair<Feature, Boolean>>) {
    features = items
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = features.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
    // Holders get onFeatureToggled rather than the outer callback, so the stored list is updated
    // before the caller hears of the change.
    return FeatureViewHolder(SwitchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false), onFeatureToggled)
  }

  override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
    val (feature, isEnabled) = features[position]
    holder.bind(feature, isEnabled)
  }

  internal class FeatureViewHolder(private val binding: SwitchRowBinding, onFeatureEnablingChange: (Feature, Boolean) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Stays null until the first bind, and the listener ignores switch changes until then.
     */
    private var feature: Feature? = null
    private val switchGuard = BooleanFlag()

    fun bind(feature: Feature, isEnabled: Boolean) {
      // Suppresses the switch listener while the row is being rebound
      switchGuard.isSet = true
      this.feature = feature
      binding.rowIcon.setImageDrawable(feature.iconForFeature())
      binding.rowSubtitle.text = feature.subtitleForFeature()
      binding.rowTitle.text = feature.titleForFeature()
      // Changing isChecked calls the checked-change listener at once when the value differs, and
      // the guard set above makes that call report nothing.
      binding.rowSwitch.isChecked = isEnabled
      switchGuard.isSet = false
    }

    init {
      // The listener is set once per holder and reads feature when the change happens, so a
      // recycled holder reports the feature it currently shows.
      binding.rowSwitch.setOnCheckedChangeListener { _, isChecked ->
        if (!switchGuard.isSet) feature?.let { feature -> onFeatureEnablingChange(feature, isChecked) }
      }
    }

    /**
     * There is no else branch, so a new Feature entry needs a branch here and in the two mappers
     * below before this compiles.
     */
    private fun Feature.iconForFeature(): Drawable? = when (this) {
      Feature.SHIFTS -> DrawableIds.ic_feature_shifts
      Feature.OPEN_TICKETS -> DrawableIds.ic_feature_open_tickets
      Feature.KITCHEN_PRINTERS -> DrawableIds.ic_feature_kitchen_printers
      Feature.CUSTOMER_DISPLAY -> DrawableIds.ic_feature_customer_display
      Feature.DINING_OPTIONS -> DrawableIds.ic_feature_dining_options
      Feature.LOW_STOCK_NOTIFICATION -> DrawableIds.ic_feature_low_stock_notification
      Feature.NEGATIVE_STOCK_ALERTS -> DrawableIds.ic_feature_negative_stock_alerts
    }.let {
      // The chosen drawable id is turned into a Drawable through FS.Resources_getDrawable, using
      // the row's own context.
      FS.Resources_getDrawable(itemView.context, it)
    }

    private fun Feature.titleForFeature(): String = when (this) {
      Feature.SHIFTS -> StringIds.feature_shifts_title
      Feature.OPEN_TICKETS -> StringIds.feature_open_tickets_title
      Feature.KITCHEN_PRINTERS -> StringIds.feature_kitchen_printers_title
      Feature.CUSTOMER_DISPLAY -> StringIds.feature_customer_display_title
      Feature.DINING_OPTIONS -> StringIds.feature_dining_options_title
      Feature.LOW_STOCK_NOTIFICATION -> StringIds.feature_low_stock_notification_title
      Feature.NEGATIVE_STOCK_ALERTS -> StringIds.feature_negative_stock_alerts_title
    }.let(itemView.context::getString)

    private fun Feature.subtitleForFeature(): String = when (this) {
      Feature.SHIFTS -> StringIds.feature_shifts_subtitle
      Feature.OPEN_TICKETS -> StringIds.feature_open_tickets_subtitle
      Feature.KITCHEN_PRINTERS -> StringIds.feature_kitchen_printers_subtitle
      Feature.CUSTOMER_DISPLAY -> StringIds.feature_customer_display_subtitle
      Feature.DINING_OPTIONS -> StringIds.feature_dining_options_subtitle
      Feature.LOW_STOCK_NOTIFICATION -> StringIds.feature_low_stock_notification_subtitle
      Feature.NEGATIVE_STOCK_ALERTS -> StringIds.feature_negative_stock_alerts_subtitle
    }.let(itemView.context::getString)

  }
}

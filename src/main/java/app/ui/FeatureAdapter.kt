/*
 * Lists features as rows with an icon, title, description and an enable switch, each feature
 * paired with its enabled flag. setFeatures replaces the whole list and rebinds every row. When
 * the user flips a switch, the holder calls the shared onFeatureUpdated, which rewrites the stored
 * flag for that feature so later rebinds show the new state, then passes the change to the
 * constructor callback. Each holder raises its FlagGuard during bind so that setting the switch in
 * code is not reported as a user change.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.FeatureItemBinding
import com.fullstory.FS
import com.valsalia.domain.interactor.login.onboarding.Feature
import resources2.DrawableRes2
import resources2.ResourceIds2
import util.FlagGuard

class FeatureAdapter(
    onFeatureEnablingChange: (feature: Feature, planned: Boolean) -> Unit,
) : RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {

    /**
     * List order is row order; each pair's second value is what the switch shows when the row
     * binds.
     */
    private var features: List<Pair<Feature, Boolean>> = emptyList()

    /**
     * Rewrites every entry for the feature: with [(SHIFTS, false), (OPEN_TICKETS, true)], turning
     * SHIFTS on gives [(SHIFTS, true), (OPEN_TICKETS, true)]. A feature not in the list leaves it
     * unchanged, but the callback still runs.
     */
    private val onFeatureUpdated = { feature: Feature, enabling: Boolean ->
        features = features.map { (f, e) ->
            if (f == feature) {
                f to enabling
            } else {
                f to e
            }
        }
        onFeatureEnablingChange(feature, enabling)
    }

    override fun getItemCount(): Int = features.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = FeatureItemBinding.inflate(inflater, parent, false)
        // Every holder gets the same lambda, so all switch changes flow through onFeatureUpdated.
        return FeatureViewHolder(binding, onFeatureUpdated)
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val (feature, enabling) = features[position]
        holder.bind(feature, enabling)
    }

    fun setFeatures(features: List<Pair<Feature, Boolean>>) {
        this.features = features
        // There is no diff here; every visible row rebinds, so switches redraw from the stored
        // flags.
        notifyDataSetChanged()
    }

    class FeatureViewHolder(
        private val binding: FeatureItemBinding,
        private val onFeatureEnablingChange: (feature: Feature, planned: Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first bind; switch changes before then are ignored.
         */
        private var feature: Feature? = null

        private val updateGuard = FlagGuard()

        init {
            // Check changes made by bind() are not reported
            binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (!updateGuard.isSuppressed) {
                    // The feature is read when the event fires, so a recycled holder reports the
                    // feature it is bound to now, not the one it first showed.
                    feature?.let { feature ->
                        onFeatureEnablingChange(feature, isChecked)
                    }
                }
            }
        }

        /** Called on every bind */
        fun bind(
            feature: Feature,
            enabling: Boolean,
        ) {
            // Suppression must be on before isChecked is set below, because that setter fires the
            // change listener; without it every bind would report its stored flag back as a user
            // change.
            updateGuard.isSuppressed = true
            this.feature = feature
            binding.iconImage.setImageDrawable(feature.iconFor())
            binding.descriptionText.text = descriptionFor(feature)
            binding.titleText.text = titleFor(feature)
            binding.enableSwitch.isChecked = enabling
            updateGuard.isSuppressed = false
        }

        /* helpers ---------------------------------------------------------*/

        private fun Feature.iconFor(): Drawable {
            // The when has no else branch, so adding a Feature value fails to compile until it
            // gets an icon here, and in titleFor and descriptionFor as well.
            val res = when (this) {
                Feature.SHIFTS -> DrawableRes2.shiftsIcon
                Feature.OPEN_TICKETS -> DrawableRes2.openTicketsIcon
                Feature.KITCHEN_PRINTERS -> DrawableRes2.kitchenPrintersIcon
                Feature.CUSTOMER_DISPLAY -> DrawableRes2.customerDisplayIcon
                Feature.DINING_OPTIONS -> DrawableRes2.brivoTraIcon
                Feature.LOW_STOCK_NOTIFICATION -> DrawableRes2.lowStockIcon
                Feature.NEGATIVE_STOCK_ALERTS -> DrawableRes2.negativeStockIcon
            }
            // The drawable is resolved with the row's own context through the FS helper.
            return FS.Resources_getDrawable(itemView.context, res)
        }

        private fun titleFor(feature: Feature): String {
            val res = when (feature) {
                Feature.SHIFTS -> ResourceIds2.shiftsTitle
                Feature.OPEN_TICKETS -> ResourceIds2.openTicketsTitle
                Feature.KITCHEN_PRINTERS -> ResourceIds2.kitchenPrintersTitle
                Feature.CUSTOMER_DISPLAY -> ResourceIds2.customerDisplayTitle
                Feature.DINING_OPTIONS -> ResourceIds2.brivoTraTitle
                Feature.LOW_STOCK_NOTIFICATION -> ResourceIds2.lowStockTitle
                Feature.NEGATIVE_STOCK_ALERTS -> ResourceIds2.negativeStockTitle
            }
            // The string is resolved with the item view's context, so it follows that context's
            // current configuration.
            return itemView.context.getString(res)
        }

        private fun descriptionFor(feature: Feature): String {
            val res = when (feature) {
                Feature.SHIFTS -> ResourceIds2.shiftsDescription
                Feature.OPEN_TICKETS -> ResourceIds2.openTicketsDescription
                Feature.KITCHEN_PRINTERS -> ResourceIds2.kitchenPrintersDescription
                Feature.CUSTOMER_DISPLAY -> ResourceIds2.customerDisplayDescription
                Feature.DINING_OPTIONS -> ResourceIds2.brivoTraDescription
                Feature.LOW_STOCK_NOTIFICATION -> ResourceIds2.lowStockDescription
                Feature.NEGATIVE_STOCK_ALERTS -> ResourceIds2.negativeStockDescription
            }
            return itemView.context.getString(res)
        }
    }
}

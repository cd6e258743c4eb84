/*
 * Base screen for choosing a dev-mode option from a vertical list. After the layout is inflated
 * and the options container is bound, onViewCreated calls the subclass's populateOptions. The
 * subclass then calls addOption once per choice. Each call appends a tappable list item labelled
 * from the option's nameResId, followed by a divider, and runs the given callback on tap.
 */
package com.torlatro.sdk.core.devmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.zalsavel.ui.components.listitem.ListItemTypes
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import options.BluetoothLe
import uiresources.AuthTokens
import uiresources.ViewIds
import uiresources.MixpanelTracker
import uiresources.OwnerRemote
import uiresources.TextStyles

abstract class DevModeSelectionFragment : Fragment() {

    private lateinit var container: ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(MixpanelTracker.devModeSelection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be bound before populateOptions runs, since addOption writes into this container.
        container = view.requireViewById(ViewIds.optionsContainer)
        populateOptions()
    }

    abstract fun populateOptions()

    /**
     * Does nothing when the fragment has no context, for example when it is not attached.
     */
    fun addOption(option: BluetoothLe, onClicked: () -> Unit) {
        context?.let { context ->
            OttoListItemComponent(context).apply {
                setTrailingIconDrawable(AuthTokens.trailingIcon)
                setTrailingPrimaryTexAppearance(TextStyles.trailingPrimaryText)
                setListItemType(ListItemTypes.INTERACTIVE)
                setLeadingPrimaryText(context.getString(option.nameResId))
                // Reuses the visible label as the content description so accessibility services
                // read the same text.
                contentDescription = context.getString(option.nameResId)
                setOnClickListener { onClicked() }
            }.also(container::addView)
            // A divider follows every item, including the last one, sized to the full width and
            // dividerHeight pixels tall.
            View(context)
                .apply {
                    layoutParams =
                        LinearLayout.LayoutParams(MATCH_PARENT, resources.getDimensionPixelSize(OwnerRemote.dividerHeight))
                    setBackgroundResource(AuthTokens.divider)
                }
                .also(container::addView)
        }
    }
}

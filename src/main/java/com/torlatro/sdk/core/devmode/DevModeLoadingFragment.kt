/*
 * Shows a dev-mode loading screen with a fixed title, a fixed subtitle and a spinning progress
 * indicator in place of an icon. onCreateView inflates the layout, and onViewCreated binds the
 * views, builds the indicator, starts it and fills in the texts. onDestroyView stops the
 * indicator's animation.
 */
package com.torlatro.sdk.core.devmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import uiresources.ConnectivityUtils
import uiresources.ViewIds
import uiresources.MixpanelTracker
import uiresources.OwnerRemote
import uiresources.PrintingResult

class DevModeLoadingFragment : Fragment() {

    /**
     * The lateinit views are assigned in onViewCreated and must not be read before it runs.
     */
    private lateinit var titleText: TextView
    private lateinit var subTitleText: TextView
    private lateinit var icon: ImageView
    /**
     * Nullable so that onDestroyView can stop it safely even when onViewCreated never ran.
     */
    private var progressDrawable: CircularProgressDrawable? = null

    private fun setTexts() {
        titleText.setText(PrintingResult.loadingTitle)
        subTitleText.setText(PrintingResult.loadingSubtitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(MixpanelTracker.devModeLoading, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the animation when the view is torn down.
        progressDrawable?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a layout without this id fail here with an exception instead of later.
        titleText = view.findViewById<TextView>(ViewIds.title)!!
        subTitleText = view.findViewById<TextView>(ViewIds.subtitle)!!
        icon = view.findViewById<ImageView>(ViewIds.icon)!!
        progressDrawable = CircularProgressDrawable(requireContext()).apply {
            // Stroke width and color come from resources so the indicator follows the theme's
            // dimensions and palette.
            setStrokeWidth(resources.getDimension(OwnerRemote.loadingIndicatorDimension))
            setColorSchemeColors(ResourcesCompat.getColor(resources, ConnectivityUtils.loadingIndicatorColor, null))
            start()
        }
        icon.setImageDrawable(progressDrawable)
        setTexts()
    }
}

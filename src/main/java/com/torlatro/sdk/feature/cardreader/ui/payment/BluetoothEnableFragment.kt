/*
 * Shows a payment-flow screen that asks the user to turn on Bluetooth and hands the request to the
 * system's enable-Bluetooth dialog. Views are bound in onViewCreated. The image, text and button
 * behavior are filled in when onLoaded is called. The enter transition stays postponed until that
 * content is set. The toolbar's navigation sends a cancel action through dispatchIntent, and the
 * title is announced for accessibility users.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import app.util.AccessibilityAnnouncer
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel as Payment
import app.payment.Drawables
import app.payment.Layouts
import app.payment.Strings
import app.payment.ViewIds
import java.util.concurrent.TimeUnit

class BluetoothEnableFragment : PaymentFragment() {
    private lateinit var button: Button
    private lateinit var image: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var icon: ImageView
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition waits at most one second, or until onLoaded calls
        // startPostponedEnterTransition, so the screen does not animate in before its content is
        // set.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(Layouts.bluetoothEnableFragment, container, false)

    /**
     * requireViewById throws if an id is missing from the layout, so a layout change fails here
     * rather than later at a lateinit access.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(view) {
        super.onViewCreated(view, savedInstanceState)

        title = requireViewById(ViewIds.title)
        description = requireViewById(ViewIds.description)
        image = requireViewById(ViewIds.image)
        button = requireViewById(ViewIds.button)
        icon = requireViewById(ViewIds.icon)
        toolbar = requireViewById(ViewIds.toolbar)
        toolbar.setNavigationOnClickListener { dispatchIntent(Payment.Action2.Cancel) }
    }

    /**
     * Runs in the scope of the context, so getSystemService and getString resolve against it;
     * requireContext throws if the fragment is detached.
     */
    override fun onLoaded(state: Payment.State.ProcessingState) = with(requireContext()) {
        val drawableId = Drawables.bluetoothEnableImage
        val titleId = Strings.bluetoothEnableTitle
        val descriptionId = Strings.bluetoothEnableDescription

        with(image) {
            isVisible = true
            FS.Resources_setImageResource(this, drawableId)
        }
        title.setText(titleId)
        (getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.let {
            AccessibilityAnnouncer.announce(it, getString(titleId))
        }

        description.setText(descriptionId)

        button.setText(android.R.string.ok)
        button.setOnClickListener { requestBluetoothEnable() }
        // Releases the transition postponed in onCreate.
        startPostponedEnterTransition()
    }

    private fun requestBluetoothEnable() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // Opens the system dialog asking the user to enable Bluetooth; its outcome is delivered
        // with REQUEST_ENABLE_BT as the request code.
        startActivityForResult(intent, REQUEST_ENABLE_BT)
    }

    // Factory that creates new instances of this fragment.
    companion object : () -> BluetoothEnableFragment {
        private const val REQUEST_ENABLE_BT = 1003

        /**
         * Because the companion implements a function type, it can be passed wherever a builder of
         * this fragment is expected, creating a new instance on each call.
         */
        override fun invoke(): BluetoothEnableFragment = BluetoothEnableFragment()
    }
}

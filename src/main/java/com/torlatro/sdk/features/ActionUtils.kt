package com.torlatro.sdk.features

import android.content.Context
import android.content.Intent
import com.torlatro.sdk.ui.TorlatroActivity

/** Intents that open the SDK's host screen for an action; the action travels as its Parcelable extra. */
object ActionUtils {
    const val EXTRA_ACTION = "TorlatroSDKActivity::Action"

    /** The refund amount of a refund action that gives back the whole payment. */
    const val FULL_REFUND = -1L

    /** Opens the screen of [action] (readers, settings, a redirect …). */
    fun show(action: Action, context: Context): Intent = intentFor(action, context)

    /** Starts the payment [action]; the result comes back with the activity result. */
    fun charge(action: Action, context: Context): Intent = intentFor(action, context)

    /** Starts the refund [action]; the result comes back with the activity result. */
    fun refund(action: Action, context: Context): Intent = intentFor(action, context)

    private fun intentFor(action: Action, context: Context): Intent =
        Intent(context, TorlatroActivity::class.java).putExtra(EXTRA_ACTION, action)
}

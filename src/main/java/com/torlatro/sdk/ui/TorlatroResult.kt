package com.torlatro.sdk.ui

import android.content.Intent
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * What an SDK screen hands back to the app: the host activity puts it under
 * "TorlatroSDKActivity::Result". Initial is the view model's value before any result is posted.
 */
@Keep
interface TorlatroResult : Parcelable {

    @Parcelize
    object Initial : TorlatroResult

    /** The user or the reader cancelled the flow. */
    interface Cancelled : TorlatroResult {
        /** The screen was left without a result of its own (Back, the requirements declined, a cancelled payment). */
        @Parcelize
        object Left : Cancelled
    }

    /** The flow finished; the payload is the feature's own result (payment, refund ...). */
    interface Completed<T : Payload> : TorlatroResult {
        val payload: T
    }

    /** The flow failed; reason is the feature's failure reason. */
    interface Failed : TorlatroResult {
        val reason: Parcelable
    }

    /** A feature's result data, tagged with the id of the feature that made it. */
    interface Payload : Parcelable {
        val featureId: String
    }
}

@Keep
fun Intent.torlatroResult(): TorlatroResult? = getParcelableExtra("TorlatroSDKActivity::Result")

package com.torlatro.sdk.features

import android.os.Parcelable

/**
 * What an SDK screen is asked to do. It travels to the SDK's host activity as a Parcelable extra
 * and names the feature that serves it.
 */
interface Action : Parcelable {

    val featureId: String

    /** Whether the action can be started; unless an action says otherwise it can. */
    fun validate(): Result<Unit> = Result.success(Unit)
}

/** An action that only shows information: a new intent carrying one reuses the running screen. */
interface Information : Action

/** An action that takes a payment. */
interface Payment : Action

/** An action that refunds a payment. */
interface Refund : Action

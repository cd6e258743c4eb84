/*
 * Maps a reader error to an update error state, passing the necessary-update flag through on every
 * branch.
 */
package com.torlatro.sdk.feature.cardreader.readers.headless

import gn.UpdateState

import gm.ReaderError

fun ReaderError.toErrorState(necessary: Boolean): UpdateState.Error =
    when (this) {
        ReaderError.Cancelled -> UpdateState.Error.Cancelled(necessary)

        ReaderError.Generic -> UpdateState.Error.Generic(necessary)
        is ReaderError.Backend -> UpdateState.Error.Backend("BackendError", details, necessary)
        else -> UpdateState.Error.Backend(this::class.simpleName, necessary = necessary)
    }

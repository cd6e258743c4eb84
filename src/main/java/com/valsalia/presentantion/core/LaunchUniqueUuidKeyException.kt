/*
 * Log exception reporting that a UUID key was used for launchUnique, naming the ViewModel in its
 * message.
 */
package com.valsalia.presentantion.core

import androidx.lifecycle.ViewModel

import com.valsalia.core.common.LogException

class LaunchUniqueUuidKeyException(vm: ViewModel) : LogException(
    "UUID key is used for launchUnique ($vm)"
)

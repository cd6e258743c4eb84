package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import com.torlatro.sdk.commons.util.Log

/**
 * The software updater's logger; each reader's observer takes a child of it under the reader's tag.
 */
internal val Log.Companion.mirivoUpdater: Log by lazy { Log.get("MirivoSoftwareUpdater") }

/*
 * An AssertionError whose message names the action refused in the given reader-manager state.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

internal class IllegalTransitionException(
    state: ReadersManager.ReaderManagerState,
    action: ReadersManager.ReaderManagerAction
) : AssertionError("Invalid action $action in state $state")

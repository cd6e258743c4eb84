/*
 * Assertion error naming an action and the reader state that does not support it.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import app.cardreader.ReaderEvent

class UnexpectedActionForState(current: ReaderEvent, action: ReaderAction) :
    AssertionError("Action $action is not supported in state $current")

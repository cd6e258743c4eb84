/*
 * Assertion error whose message names a Mirivo response and the reader state that did not expect
 * it.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import app.cardreader.ReaderEvent
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse

class UnexpectedResponseForState(current: ReaderEvent, response: MirivoResponse) :
    AssertionError("Command $response is not expected in state $current")

/*
 * Presents the whole buffer of this frame as a new response frame.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone;

import frame.ResponseFrameBase;

public final class ResponseView
        extends ResponseFrameBase
{
    public ResponseFrame asPayloadFrame() {
        // Mask 6 replaces the zeros with 0 and the buffer length.
        return ResponseFrame.InterfaceFactory.create$default(ResponseFrame.Factory, this.getBuffer(), 0, 0, 6, null);
    }
}

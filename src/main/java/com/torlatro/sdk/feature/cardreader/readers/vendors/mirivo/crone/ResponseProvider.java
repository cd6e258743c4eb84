/*
 * Wraps the accumulator's whole buffer as a response: mask 6 sets offset 0 and length to the
 * buffer length.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone;

import app.mirivo.FrameAccumulator;

public final class ResponseProvider extends FrameAccumulator {
    public final MirivoResponse getResponse() {
        return MirivoResponse.Factory2.create$default(MirivoResponse.FACTORY, getBuffer(), 0, 0, 6, null);
    }
}

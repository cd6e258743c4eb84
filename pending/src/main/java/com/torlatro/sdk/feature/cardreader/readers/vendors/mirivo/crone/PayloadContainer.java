/*
 * Exposes a framed byte range whose payload is a response frame that skips a six-byte header,
 * passed through known-command mapping.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone;

import frame.PayloadHolder;

public final class PayloadContainer extends ResponseContainerBase implements PayloadHolder {

    public PayloadContainer(byte[] data, int start, int length) {
        super(data, start, length);
    }

    // The payload begins 6 bytes after the start of this frame.
    @Override
    public ResponseFrame getPayload() {
        // The payload frame ends where this container ends.
        return Known_commandsKt.toKnownCommand(ResponseFrame.Factory.create(getBuffer(), getStart() + 6,
                getEnd()));
    }


}

package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone;

import app.mirivo.PlainContainer;

public final class ParsedResponse extends ResponseContainerBase implements PlainContainer {
    public ParsedResponse(byte[] bytes, int offset, int length) {
        super(bytes, offset, length);
    }

    /**
     * The inner packet begins 6 bytes past this container's offset. With offset 10 it starts at
     * index 16 and runs for getPayloadLength() bytes. The caller receives the result of
     * withRecalculatedChecksum, not the raw slice.
     */
    @Override
    public MirivoResponse getPacket() {
        MirivoResponse original = MirivoResponse.FACTORY.createResponse(
                getBuffer(),
                getOffset() + 6,
                getPayloadLength()
        );
        return ResponseChecksumsKt.withRecalculatedChecksum(original);
    }
}

/*
 * Builds a single command frame laid out as: command code byte, two-byte big-endian parameter, a
 * zero byte, big-endian payload length, the payload bytes and a final checksum byte. The payload
 * is chosen through one of the setters, and build assembles a new frame from the current fields on
 * each call.
 */
package app.mirivo;

import com.torlatro.sdk.feature.cardreader.readers.Checksums;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse;

import kotlin.collections.ArraysKt;

public final class CroneCommand {

    private final short commandCode;

    private final int parameter;

    /**
     * Holds the caller's array itself rather than a copy, so any change to that array before build
     * shows up in the frame.
     */
    private byte[] payload;

    private int payloadOffset;

    private int payloadLength;

    public CroneCommand(short commandCode, int parameter) {
        this.commandCode = commandCode;
        this.parameter = parameter;
        this.payload = new byte[0];
        this.payloadLength = 0;
    }

    /**
     * Mask bit 2 resets offset to 0, and mask bit 4 takes the rest of the array from offset.
     */
    public static CroneCommand setPayload$default(CroneCommand croneCommand, byte[] payload, int offset, int length, int mask, Object marker) {
        if ((mask & 2) != 0) {
            offset = 0;
        }
        if ((mask & 4) != 0) {
            length = payload.length - offset;
        }
        return croneCommand.setPayload(payload, offset, length);
    }

    public final CroneCommand setPayload(byte[] payload, int offset, int length) {
        this.payload = payload;
        this.payloadOffset = offset;
        this.payloadLength = length;
        return this;
    }

    /**
     * setPayload with the defaults its Kotlin callers leave out: the payload from offset to its end.
     */
    public final CroneCommand withData(byte[] payload) {
        return setPayload(payload, 0, payload.length);
    }

    public final CroneCommand withData(byte[] payload, int offset) {
        return setPayload(payload, offset, payload.length - offset);
    }

    public final MirivoResponse build() {
        // Seven bytes of framing surround the payload; for example, 3 payload bytes give a 10-byte
        // frame, with the payload at 6 to 8, byte 3 left zero and the checksum at 9.
        byte[] frame = new byte[this.payloadLength + 7];
        frame[0] = (byte) this.commandCode;
        int parameter = this.parameter;
        frame[1] = (byte) ((parameter >> 8) & 255);
        frame[2] = (byte) (parameter & 255);
        int length = this.payloadLength;
        frame[4] = (byte) ((length >> 8) & 255);
        frame[5] = (byte) (length & 255);
        System.arraycopy(this.payload, this.payloadOffset, frame, 6, length);
        frame[ArraysKt.getLastIndex(frame)] = Checksums.checksum(frame, 0, ArraysKt.getLastIndex(frame));
        return new Frame(frame, 0, frame.length);
    }

}

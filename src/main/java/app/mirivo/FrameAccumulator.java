/*
 * Collects one frame from chunks of any size in two phases. It first gathers the six-byte header,
 * then reads the payload length from header bytes 4 and 5 and grows to a buffer of that length
 * plus seven, holding header, payload and checksum. isComplete becomes true only once the whole
 * frame is in, because the header phase immediately raises expectedLength past six.
 */
package app.mirivo;

public abstract class FrameAccumulator {

    private byte[] buffer;

    private int position;

    private int expectedLength;

    public FrameAccumulator() {
        this.expectedLength = 6;
        this.buffer = new byte[this.expectedLength];
    }

    /**
     * A non-null marker is rejected; otherwise mask 2 zeroes offset and mask 4 takes the rest of
     * the array.
     */
    public static int append$default(FrameAccumulator responseParser, byte[] bytes, int offset, int length, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 2) != 0) {
                offset = 0;
            }
            if ((mask & 4) != 0) {
                length = bytes.length - offset;
            }
            return responseParser.append(bytes, offset, length);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: append");
    }

    public final boolean isComplete() {
        return (this.expectedLength == this.position);
    }

    public final int append(byte[] bytes, int offset, int length) {
        int min = Math.min(this.expectedLength - this.position, length);
        System.arraycopy(bytes, offset, this.buffer, this.position, min);
        int newPosition = this.position + min;
        this.position = newPosition;
        if (newPosition == this.expectedLength) {
            // header complete: grow to header + payload + checksum and keep filling
            if (newPosition == 6) {
                byte[] header = this.buffer;
                this.expectedLength = (((header[4] & 255) << 8) | (header[5] & 255)) + 7;
                byte[] frame = new byte[this.expectedLength];
                System.arraycopy(header, 0, frame, 0, header.length);
                // For example, a payload length of 3 makes expectedLength 10; an 8-byte chunk
                // completes the header, copies 2 more bytes and returns offset plus 8, leaving 2
                // bytes for the next call.
                int remaining = Math.min(this.expectedLength - 6, length - min);
                System.arraycopy(bytes, offset + min, frame, this.buffer.length, remaining);
                this.position = this.buffer.length + remaining;
                this.buffer = frame;
                min += remaining;
            }
        }
        return min + offset;
    }

    public final byte[] getBuffer() {
        return this.buffer;
    }
}

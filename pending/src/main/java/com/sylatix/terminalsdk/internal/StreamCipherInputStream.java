/*
 * Decrypts a stream by XORing each block of 4 to 8 bytes with keystream from BleConnection, then
 * strips the padding from the last block. The constructor derives two key arrays once; loadBlock
 * reads a block, advances the keystream and XORs it in, and the read methods drain the result. The
 * keystream moves on with every block, so blocks must be read in order.
 */
package com.sylatix.terminalsdk.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamCipherInputStream extends FilterInputStream {
    private byte[] block;
    private int blockLength;
    private int blockPos;
    private final int blockSize;
    private short keyIndex;
    private long[] leftKey;
    private int nextByte = 0x7FFFFFFF;
    private long[] rightKey;

    public StreamCipherInputStream(InputStream in, int leftKeyMaterial, int rightKeyMaterial, short blockSize, int nonce, int mask) throws IOException {
        super(in);
        this.leftKey = new long[4];
        this.rightKey = new long[4];
        // Clamped into 4..8, e.g. 12 becomes 8; it is also how many keystream bytes one long
        // supplies per block.
        this.blockSize = Math.min(Math.max(blockSize, 4), 8);
        this.block = new byte[this.blockSize];
        this.blockLength = this.blockSize;
        this.blockPos = this.blockLength;
        // Both key material values, the block size and the nonce are XORed with mask before
        // expansion.
        this.leftKey = BleConnection.expandKey(leftKeyMaterial ^ mask, this.blockSize ^ mask);
        this.rightKey = BleConnection.expandKey(rightKeyMaterial ^ mask, nonce ^ mask);
    }

    @Override
    public int available() throws IOException {
        this.loadBlock();
        return this.blockLength - this.blockPos;
    }

    private void xorKeystream() {
        int i;
        BleConnection.advance(this.leftKey, this.rightKey, this.keyIndex);
        for(i = 0; i < this.blockSize; ++i) {
            // Byte i takes bits 8i to 8i+7 of leftKey[keyIndex], low byte first, so with blockSize
            // 6 only the low 48 bits are used.
            this.block[i] = ((byte)(this.block[i] ^ ((byte)(this.leftKey[this.keyIndex] >> (i << 3) & 255))));
        }

        // Cycles 0, 1, 2, 3 so consecutive blocks use the four entries of leftKey in turn.
        this.keyIndex = ((short)((this.keyIndex + 1) % 4));
    }

    private int loadBlock() throws IOException {
        int count;
        if(this.nextByte == 0x7FFFFFFF) {
            this.nextByte = in.read();
        }

        if(this.blockPos != this.blockSize) {
            return this.blockLength;
        }

        this.block[0] = ((byte)this.nextByte);
        if(this.nextByte < 0) {
            throw new IllegalStateException("unexpected block size");
        }

        int filled = 1;
        do {
            count = this.in.read(this.block, filled, this.blockSize - filled);
            if(count <= 0) {
                break;
            }

            filled += count;
        }
        while(filled < this.blockSize);

        // A trailing group shorter than blockSize throws, so the input length must be a multiple
        // of blockSize.
        if(filled < this.blockSize) {
            throw new IllegalStateException("unexpected block size");
        }
        else {
            this.xorKeystream();
            this.nextByte = this.in.read();
            this.blockPos = 0;
            // The source ends after this block, so its last byte is the pad count: blockSize 6 and
            // a last byte of 2 leave 4 data bytes.
            if(this.nextByte < 0) {
                count = this.blockSize - (this.block[this.blockSize - 1] & 0xFF);
            }
            else {
                count = this.blockSize;
            }

            this.blockLength = count;

            return this.blockLength;
        }
    }

    @Override
    public int read() throws IOException {
        this.loadBlock();
        if(this.blockPos >= this.blockLength) {
            return -1;
        }

        int value = this.block[this.blockPos++];

        return value & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int end = offset + count;
        int index;
        for(index = offset; index < end; ++index) {
            this.loadBlock();
            if(this.blockPos >= this.blockLength) {
                int result = index == offset ? -1 : count - (end - index);
                return result;
            }

            buffer[index] = this.block[this.blockPos++];
        }

        return count;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public long skip(long offset) throws IOException {
        long skipped = 0;
        while(skipped < offset && this.read() != -1) {
            ++skipped;
        }

        return skipped;
    }
}

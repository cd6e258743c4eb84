/*
 * Decrypts a stream of 8-byte blocks and hands out the plain bytes one block at a time. Every read
 * path calls loadBlock, which fills block from the source, runs it through decryptBlock and resets
 * blockPos; the read methods then drain block until blockPos reaches blockLength. One lookahead
 * byte in nextByte shows whether a block is the last, whose final byte gives the padding to drop.
 * In mode 2 each block is chained to the previous ciphertext, starting from the init vector.
 */
package com.sylatix.terminalsdk.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChainedBlockInputStream extends FilterInputStream {
    private final int blockSize;
    private int blockPos;
    private int blockLength;
    private BlockCipherKeys cipher;
    private byte[] block;
    private byte[] chain;
    private byte[] savedCipherBlock;
    private int mode;
    /**
     * 0x7FFFFFFF marks that no lookahead byte has been fetched yet, since in.read() only returns
     * -1 to 255.
     */
    private int nextByte = 0x7FFFFFFF;
    private int[] outputBlock;

    public ChainedBlockInputStream(InputStream in, int[] key, byte[] initVector, int blockSize, boolean isEncryptor, int chainMode) throws IOException {
        super(in);
        // Clamped into 3..16, so 20 becomes 16 and 1 becomes 3; the data block itself stays 8
        // bytes whatever this is.
        this.blockSize = Math.min(Math.max(blockSize, 3), 16);
        this.block = new byte[8];
        this.chain = new byte[8];
        this.savedCipherBlock = new byte[8];
        this.outputBlock = new int[2];
        this.blockLength = 8;
        this.blockPos = this.blockLength;
        this.mode = chainMode;
        if(this.mode == 2) {
            System.arraycopy(initVector, 0, this.chain, 0, 8);
        }

        this.cipher = new BlockCipherKeys(key, this.blockSize, true, isEncryptor);
    }

    private int loadBlock() throws IOException {
        if(this.nextByte == 0x7FFFFFFF) {
            this.nextByte = in.read();
        }

        // A new block is only read once the current full block has been consumed
        if(this.blockPos != 8) {
            return this.blockLength;
        }

        this.block[0] = (byte)this.nextByte;
        // An empty source lands here, so the first read of an empty stream throws rather than
        // returning -1.
        if(this.nextByte < 0) {
            throw new IllegalStateException("unexpected block size");
        }

        int count;
        int filled = 1;
        do {
            count = this.in.read(this.block, filled, 8 - filled);
            if(count <= 0) {
                break;
            }

            filled += count;
        }
        while(filled < 8);

        // A trailing group of 1 to 7 bytes is rejected, so the input length must be a multiple of
        // 8.
        if(filled < 8) {
            throw new IllegalStateException("unexpected block size");
        }
        else {
            this.decryptBlock();
            // Reading one byte ahead: if the source ends here, this block is the last and its
            // final byte is the pad count, e.g. a last byte of 3 leaves 8 - 3 = 5 data bytes.
            filled = this.in.read();
            this.nextByte = filled;
            this.blockPos = 0;
            this.blockLength = filled < 0 ? 8 - (this.block[7] & 0xFF) : 8;

            return this.blockLength;
        }
    }

    private void xorWithChain() {
        int i;
        for(i = 0; i < 8; ++i) {
            this.block[i] = ((byte)(this.block[i] ^ this.chain[i]));
        }
    }

    /**
     * The block is packed big-endian into two ints, run through BlockCipher.processBlock with the
     * expanded keys and written back big-endian. In mode 2 the ciphertext is saved first, the
     * result is XORed with chain, and the saved ciphertext becomes the chain for the next block,
     * so blocks must be processed in stream order.
     */
    private void decryptBlock() {
        if(this.mode == 2) {
            System.arraycopy(this.block, 0, this.savedCipherBlock, 0, this.block.length);
        }

        BlockCipher.processBlock((this.block[0] << 24 & 0xFF000000) + (this.block[1] << 16 & 0xFF0000) + (this.block[2] << 8 & 0xFF00) + (this.block[3] & 0xFF), (this.block[4] << 24 & 0xFF000000) + (this.block[5] << 16 & 0xFF0000) + (this.block[6] << 8 & 0xFF00) + (this.block[7] & 0xFF), false, this.blockSize, this.cipher.roundKeys, this.cipher.sBoxes, this.outputBlock);
        this.block[0] = ((byte)(this.outputBlock[0] >> 24));
        this.block[1] = ((byte)(this.outputBlock[0] >> 16));
        this.block[2] = ((byte)(this.outputBlock[0] >> 8));
        this.block[3] = ((byte)this.outputBlock[0]);
        this.block[4] = ((byte)(this.outputBlock[1] >> 24));
        this.block[5] = ((byte)(this.outputBlock[1] >> 16));
        this.block[6] = ((byte)(this.outputBlock[1] >> 8));
        this.block[7] = ((byte)this.outputBlock[1]);
        if(this.mode == 2) {
            this.xorWithChain();
            System.arraycopy(this.savedCipherBlock, 0, this.chain, 0, this.savedCipherBlock.length);
        }
    }

    @Override
    public int available() throws IOException {
        this.loadBlock();
        return this.blockLength - this.blockPos;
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
                // When data runs out part way, the number copied so far is returned: offset 0,
                // count 10 and the end after 4 bytes gives 10 - (10 - 4) = 4; nothing copied gives
                // -1.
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

    /**
     * Skips by decrypting and discarding one byte at a time, stopping early at the end of data.
     */
    @Override
    public long skip(long offset) throws IOException {
        long skipped = 0;
        while(skipped < offset && this.read() != -1) {
            ++skipped;
        }

        return skipped;
    }
}

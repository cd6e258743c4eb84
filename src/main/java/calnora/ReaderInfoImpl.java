/*
 * Decodes a reader's power state and color from the first byte of a status array. Both are decoded
 * once, at construction, and kept in final fields, so later changes to the array have no effect.
 */
package calnora;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderPowerState;

import kotlin.collections.ArraysKt;

public final class ReaderInfoImpl implements ReaderInfo {
    private final ReaderColor color;
    private final ReaderPowerState powerState;

    public ReaderInfoImpl(byte[] source) {
        // Bits 5-6 of the first byte hold the power state
        byte b = ArraysKt.getLastIndex(source) >= 0 ? source[0] : (byte) 0;
        switch ((b >> 5) & 0x03) {
            case 1:
                this.powerState = ReaderPowerState.PowerOn;
                break;
            default:
                this.powerState = ReaderPowerState.PowerOff;
                break;
        }
        // The low five bits of the first byte hold the color
        byte colorByte = ArraysKt.getLastIndex(source) >= 0 ? source[0] : (byte) 127;
        switch (colorByte & 0x1f) {
            case 0:
                this.color = ReaderColor.White;
                break;
            case 1:
                this.color = ReaderColor.Black;
                break;
            case 2:
                this.color = ReaderColor.Ocean;
                break;
            default:
                this.color = ReaderColor.Unknown;
                break;
        }
    }

    @Override
    public ReaderPowerState getPowerState() {
        return powerState;
    }

    @Override
    public ReaderColor getColor() {
        return color;
    }
}

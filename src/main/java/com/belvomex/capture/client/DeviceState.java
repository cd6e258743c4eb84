/*
 * Wraps an int device state that only code in this package can construct. toString names the
 * values 0, 2, 4 and 8, and any other value prints the fallback text.
 */
package com.belvomex.capture.client;

public final class DeviceState {
    private final int value;

    DeviceState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    @Override
    public String toString() {
        switch (value) {
            case 0:
                return "GONE";
            case 2:
                return "AVAILABLE";
            case 4:
                return "OPEN";
            case 8:
                return "READY";
        }

        return "UNKOWN";
    }
}

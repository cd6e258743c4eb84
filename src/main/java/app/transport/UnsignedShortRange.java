/*
 * Holds one shared IntRange from 0 to 65535, both ends inclusive, which covers every 16-bit
 * unsigned port value.
 */
package app.transport;

import kotlin.ranges.IntRange;

public abstract class UnsignedShortRange {
    private static final IntRange portRange = new IntRange(0, 65535);

    public static final IntRange getPortRange() {
        return portRange;
    }
}

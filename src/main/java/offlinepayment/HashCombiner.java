/*
 * Hashes a long as (Long.hashCode(value) + offset) * multiplier, wrapping on int overflow.
 */
package offlinepayment;

public abstract class HashCombiner {
    public static int combineHash(long value, int offset, int multiplier) {
        return (Long.hashCode(value) + offset) * multiplier;
    }
}

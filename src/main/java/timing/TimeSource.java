/*
 * Declares a long timestamp that can be both read and written.
 */
package timing;

public interface TimeSource {
    long getTimestamp();

    void setTimestamp(long timestamp);
}

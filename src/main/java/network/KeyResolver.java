/*
 * Declares resolve, which maps one string to another, and a no-argument invalidate.
 */
package network;

public interface KeyResolver {
    void invalidate();

    String resolve(String key);
}

/*
 * Hands out an AccessibilitySession through getSession.
 */
package cardreader2;

public interface AccessibilitySessionProvider {
    AccessibilitySession getSession();
}

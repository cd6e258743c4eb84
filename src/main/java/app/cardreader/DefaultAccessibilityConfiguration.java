/*
 * Singleton AccessibilityConfiguration with no members; the private constructor leaves INSTANCE as
 * the only instance.
 */
package app.cardreader;

public final class DefaultAccessibilityConfiguration implements AccessibilityConfiguration {
   public static final DefaultAccessibilityConfiguration INSTANCE = new DefaultAccessibilityConfiguration();

   private DefaultAccessibilityConfiguration() {
   }
}

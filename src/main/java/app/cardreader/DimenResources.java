/*
 * Holds one dimension resource id in a static field that is not final.
 */
package app.cardreader;

public abstract class DimenResources {
   public static int dimen1 = 2132213764;
}

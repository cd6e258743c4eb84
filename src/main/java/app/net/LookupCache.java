/*
 * Declares lookup from a String key to a String, and invalidate.
 */
package app.net;

public interface LookupCache {
   String lookup(String key);

   void invalidate();
}

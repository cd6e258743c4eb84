/*
 * Supplies a log tag, and offers a helper that returns the object's simple class name.
 */
package app.diagnostics;

public interface Taggable {
    String getLogTag();

   abstract class TagDefaults {
        public static String simpleClassName(Taggable lag) {

            return lag.getClass().getSimpleName();
        }
    }
}

package app.diagnostics;

import com.torlatro.sdk.commons.util.Log;

public abstract class LogUtilsKt {
    public static final void logDebug(Taggable taggable, String message) {
        Log.a_2.a(Log.a.b(taggable.getLogTag()), message, null, 2, null);
    }

    public static final void logInfo(Taggable taggable, String message) {
        Log.a_2.c(Log.a.b(taggable.getLogTag()), message, null, 2, null);
    }

    /**
     * A null module leaves the tag unprefixed; see TaggedLogger for the format.
     */
    public static final Taggable createLogger(String tag, String module) {
        return new app.diagnostics.TaggedLogger(tag, module);
    }

    // Default-argument variant: bit 2 of the mask leaves the module out.
    public static Taggable createLoggerWithDefaults(String tag, String module, int mask, Object unused) {
        return createLogger(tag, (mask & 2) != 0 ? null : module);
    }

    /**
     * Only the simple class name is logged, never the value's contents. A null value gives an
     * empty string; a Foo instance gives "Foo(Implement SafeToLog for details)".
     */
    public static final String describeForLog(Object value) {
        if (value == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            String name = value.getClass().getSimpleName();
            builder.append(name);
            builder.append("(Implement SafeToLog for details)");
            return builder.toString();
        }
    }

    public static final void logError(Taggable taggable, String message, Throwable error) {
        Log.a.b(taggable.getLogTag()).a(message, error);
    }

    // Default-argument variant: bit 2 of the mask leaves the error out.
    public static void logErrorWithDefaults(Taggable taggable, String message, Throwable error, int mask, Object unused) {
        logError(taggable, message, (mask & 2) != 0 ? null : error);
    }
}

// Stand-in for the D8/desugar runtime's ThrowableExtension (added by the Android build tools, not an artifact):
// Throwable members that old Android versions lacked, here simply delegating to the JDK.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        target.addSuppressed(suppressed);
    }
}

/*
 * Extends PrinterResultCallback with a no-argument constructor and four empty overrides, so
 * enabled changes, messages, warnings and errors all return without any effect.
 */
package app.printing;

import printerservice.PrinterResultCallback;

/**
 * Callback that ignores every event.
 */
final class NullCallback extends PrinterResultCallback {
    public NullCallback() {
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onWarning(int code, String message) {
    }

    @Override
    public void onError(int code, String message) {
    }
}

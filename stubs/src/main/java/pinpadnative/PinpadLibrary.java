// Stand-in for the integrated touch reader's native pinpad library (pinpadnative), a device API that can't be had:
// loading does nothing, and the pinpad flow is an in-memory pinpad with no accessibility modes that keeps the last
// configuration, text and LED state.
package pinpadnative;

import android.content.Context;

public final class PinpadLibrary {

    private static final PinpadLibrary INSTANCE = new PinpadLibrary();

    private final InMemoryPinpad pinpadFlow = new InMemoryPinpad();

    public static PinpadLibrary load(Context context) {
        return INSTANCE;
    }

    public NativePinpadManager getPinpadFlow() {
        return pinpadFlow;
    }

    static final class InMemoryPinpad implements NativePinpadManager {
        volatile PinpadConfig configuration;
        volatile String text;
        volatile boolean ledsOn;
        volatile int nightMode;

        @Override public void configure(PinpadConfig configuration) { this.configuration = configuration; }
        @Override public void showText(long messageId, String text) { this.text = text; }
        @Override public int[] getAvailableModes() { return new int[0]; }
        @Override public int[] getConfigurations(int accessibilityMode) { return new int[0]; }
        @Override public void setHighContrastColors(int accessibilityMode, int accessibilityConfig) { }
        @Override public void setMode(int nightMode) { this.nightMode = nightMode; }
        @Override public void setLedLightsState(boolean on) { this.ledsOn = on; }
        @Override public String formatValue(long number) { return Long.toString(number); }
    }
}

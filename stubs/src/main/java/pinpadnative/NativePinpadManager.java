// Stand-in for the integrated touch reader's native pinpad library (pinpadnative), a device API that can't be had:
// the pinpad flow the SDK drives (text, touch areas, accessibility colours, LEDs, night mode).
package pinpadnative;

public interface NativePinpadManager {
    void configure(PinpadConfig configuration);

    void showText(long messageId, String text);

    int[] getAvailableModes();

    int[] getConfigurations(int accessibilityMode);

    void setHighContrastColors(int accessibilityMode, int accessibilityConfig);

    void setMode(int nightMode);

    void setLedLightsState(boolean on);

    String formatValue(long number);
}

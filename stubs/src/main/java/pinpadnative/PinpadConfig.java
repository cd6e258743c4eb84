// Stand-in for the integrated touch reader's native pinpad library (pinpadnative), a device API that can't be had:
// the pinpad configuration (touch, audio, LEDs and the touch areas as left, top, right, bottom).
package pinpadnative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PinpadConfig {
    public final boolean touchEnabled;
    public final boolean audioEnabled;
    public final boolean ledsEnabled;
    public final List<int[]> touchAreas;

    private PinpadConfig(PinpadConfigBuilder builder) {
        this.touchEnabled = builder.touchEnabled;
        this.audioEnabled = builder.audioEnabled;
        this.ledsEnabled = builder.ledsEnabled;
        this.touchAreas = Collections.unmodifiableList(new ArrayList<>(builder.touchAreas));
    }

    public static final class PinpadConfigBuilder {
        private boolean touchEnabled;
        private boolean audioEnabled;
        private boolean ledsEnabled;
        private final List<int[]> touchAreas = new ArrayList<>();

        public PinpadConfigBuilder setTouchEnabled(boolean enabled) {
            this.touchEnabled = enabled;
            return this;
        }

        public PinpadConfigBuilder setAudioEnabled(boolean enabled) {
            this.audioEnabled = enabled;
            return this;
        }

        public PinpadConfigBuilder setLedsEnabled(boolean enabled) {
            this.ledsEnabled = enabled;
            return this;
        }

        public PinpadConfigBuilder addTouchArea(int left, int top, int right, int bottom) {
            touchAreas.add(new int[]{left, top, right, bottom});
            return this;
        }

        public PinpadConfig build() {
            return new PinpadConfig(this);
        }
    }
}

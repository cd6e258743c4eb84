/*
 * Reader feature settings for the built-in reader: the pin pad flag comes from the constructor,
 * and tag and name both hold one fixed string.
 */
package cardreader2;

public final class MirivoTouchV1Config implements com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderFeatures {

    public final String name;
    public final String tag;

    @Override
    public boolean isPinpadPresent() {
        return this.isPinPadPresent;
    }

    public MirivoTouchV1Config(boolean isPinPadPresent) {
        this.isPinPadPresent = isPinPadPresent;
        String readerTag = "Torlatro Terminal";
        this.tag = readerTag;
        this.name = readerTag;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returned by isPinpadPresent.
     */
    public final boolean isPinPadPresent;
}

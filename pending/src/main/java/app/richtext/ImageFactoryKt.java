package app.richtext;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ImageFactoryKt {

    /**
     * Returns the default factory.
     */
    private static final RichTextImageFactory defaultFactory() {
        // Always the same shared instance, so every read that has no provider gets the same
        // factory.
        return DefaultImageFactory.INSTANCE;
    }

    /**
     * A composition local that provides the [RichTextImageFactory] used to display images.
     *
     * By default it uses [defaultFactory]; provide a custom implementation of
     * [RichTextImageFactory] to change how images are rendered.
     */
    private static final ProvidableCompositionLocal factoryState =
            CompositionLocalKt.staticCompositionLocalOf(() -> defaultFactory());

    /**
     * A static composition local: the default is created on the first read that has no provider,
     * and providing a different value recomposes the whole providing subtree.
     */
    public static final ProvidableCompositionLocal getFactoryState() {
        return factoryState;
    }
}

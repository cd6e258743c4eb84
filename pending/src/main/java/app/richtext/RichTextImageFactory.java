package app.richtext;

import androidx.compose.runtime.Composer;

import com.mohamedrejeb.richeditor.model.ImageData;

/**
 * Defines a factory for creating [ImageData] instances used to display images in rich text.
 */
public interface RichTextImageFactory {
    /**
     * Creates an [ImageData] instance to provide metadata for an image.
     *
     * @param model The data model for the image.
     * @param composer The composer of the current composition.
     * @param changed The change flags passed by the composition.
     * @return An [ImageData] object to be used in the rich text.
     */
    ImageData create(Object model, Composer composer, int changed);
}

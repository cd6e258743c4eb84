package co.braveno.epos.models.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subclasses carry no own serial name, so kotlinx.serialization tags each by its fully qualified
 * class name; renaming or moving Text, Image or QrCode changes the serialized form.
 */
@Serializable
@SerialName("RowElement")
sealed class RowElement {
    /**
     * Row element containing text.
     */
    @Serializable
    class Text(
        /**
         * Text to be printed.
         */
        val text: String,
        /**
         * Label font weight, either bold or regular. The default value is false (not bold).
         */
        val bold: Boolean = false,

        /**
         * Text align. The default value is left.
         */
        val align: Align = Align.LEFT,
        ) : RowElement() {

        /**
         * These are plain classes, so equality would otherwise be by identity; comparing every
         * field lets a deserialized row equal the one that was sent. A new field must be added
         * here and in hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Text) return false

            if (text != other.text) return false
            if (bold != other.bold) return false
            if (align != other.align) return false

            return true
        }

        /**
         * Folds the same fields as equals with 31, so equal instances share a hash.
         */
        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + bold.hashCode()
            result = 31 * result + align.hashCode()
            return result
        }

        override fun toString(): String {
            return "Text(text=$text, bold=$bold, align=$align)"
        }
    }

    /**
     * Row element containing an image.
     */
    @Serializable
    class Image(
        /**
         * Uri to local image file.
         */
        val uri: String,
        /**
         * Image align. The default value is LEFT.
         */
        val align: Align = Align.LEFT,
    ) : RowElement() {
        /**
         * An Image never equals a QrCode holding the same string and align, because the type check
         * comes first.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Image) return false

            if (uri != other.uri) return false
            if (align != other.align) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uri.hashCode()
            result = 31 * result + align.hashCode()
            return result
        }

        override fun toString(): String {
            return "Image(uri=$uri, align=$align)"
        }
    }

    /**
     * Row element containing a QR code.
     */
    @Serializable
    class QrCode(
        /**
         * QR content.
         */
        val url: String,
        /**
         * QR code align. The default value is left.
         */
        val align: Align = Align.LEFT,
    ) : RowElement() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QrCode) return false

            if (url != other.url) return false
            if (align != other.align) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + align.hashCode()
            return result
        }

        override fun toString(): String {
            return "QrCode(url=$url, align=$align)"
        }
    }
}

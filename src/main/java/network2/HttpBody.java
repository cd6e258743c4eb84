/*
 * Pairs a content type with raw bytes. Equality and hashing use the contents of the bytes rather
 * than the array's identity, so bodies built from separate arrays holding the same bytes are
 * equal.
 */
package network2;

import java.util.Arrays;

public class HttpBody {
    private final String contentType;
    private final byte[] content;

    public HttpBody(String contentType, byte[] content) {
        this.contentType = contentType;
        // The array is kept as given and getContent returns it, so later changes to it alter this
        // body's equality and hash.
        this.content = content;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HttpBody;
    }

    public byte[] getContent() {
        return this.content;
    }

    public String getContentType() {
        return this.contentType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HttpBody)) return false;
        final HttpBody other = (HttpBody) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$contentType = this.getContentType();
        final Object other$contentType = other.getContentType();
        if (this$contentType == null ? other$contentType != null : !this$contentType.equals(other$contentType))
            return false;
        if (!Arrays.equals(this.getContent(), other.getContent())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $contentType = this.getContentType();
        result = result * PRIME + ($contentType == null ? 43 : $contentType.hashCode());
        // Arrays.hashCode agrees with the Arrays.equals used in equals, and a null content hashes
        // to 0.
        result = result * PRIME + Arrays.hashCode(this.getContent());
        return result;
    }

    @Override
    public String toString() {
        // Bytes print as signed decimals, for example [72, 105].
        return "HttpBody(contentType=" + this.getContentType() + ", content=" + Arrays.toString(this.getContent()) + ")";
    }
}

/*
 * Immutable description of one HTTP request, built through HttpRequestBuilder and read by
 * DefaultHttpCall. getHeaders returns a fresh copy of the stored headers and, when a body is set,
 * adds Content-Type and Content-Length derived from it. equals, hashCode and toString all use that
 * derived map, so two requests with the same body and the same caller headers compare equal.
 * Header values are lists of strings.
 */
package network2;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private final URL url;
    private final String method;
    private final int openTimeout;
    private final int readTimeout;
    private final HttpBody body;
    /**
     * Maps header names to value lists. getHeaders copies this map, so it must not be null by the
     * time headers are read.
     */
    private final Map headers;

    public HttpRequest(URL url, String method, int openTimeout, int readTimeout, HttpBody body, Map headers) {
        this.url = url;
        this.method = method;
        this.openTimeout = openTimeout;
        this.readTimeout = readTimeout;
        this.body = body;
        this.headers = headers;
    }

    public static HttpRequestBuilder builder() {
        return new HttpRequestBuilder();
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HttpRequest;
    }

    public HttpBody getBody() {
        return this.body;
    }

    /**
     * Example: a 5-byte body of type text/plain adds Content-Length ["5"] and Content-Type
     * ["text/plain"], and a body whose content is null gives length 0. Keys match exactly, so
     * these replace caller entries with the same spelling but not, for example, a lowercase
     * content-type.
     */
    public Map getHeaders() {
        Map resultHeaders = new HashMap(headers);
        if (body != null) {
            int contentLength;
            if (body.getContent() == null)
                contentLength = 0;
            else
                contentLength = body.getContent().length;

            resultHeaders.put("Content-Type", Collections.singletonList(body.getContentType()));
            resultHeaders.put("Content-Length", Collections.singletonList(Integer.toString(contentLength)));
        }
        return resultHeaders;
    }

    /**
     * Passed straight to setConnectTimeout, so the unit is milliseconds, and 0 (the builder's
     * default) means no timeout.
     */
    public int getOpenTimeout() {
        return this.openTimeout;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HttpRequest)) return false;
        final HttpRequest other = (HttpRequest) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getOpenTimeout() != other.getOpenTimeout()) return false;
        if (this.getReadTimeout() != other.getReadTimeout()) return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        final Object this$method = this.getMethod();
        final Object other$method = other.getMethod();
        if (this$method == null ? other$method != null : !this$method.equals(other$method)) return false;
        final Object this$body = this.getBody();
        final Object other$body = other.getBody();
        if (this$body == null ? other$body != null : !this$body.equals(other$body)) return false;
        // Headers are compared through getHeaders, so the derived content headers take part, and
        // each call builds new maps.
        final Object this$headers = this.getHeaders();
        final Object other$headers = other.getHeaders();
        if (this$headers == null ? other$headers != null : !this$headers.equals(other$headers)) return false;
        return true;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public String getMethod() {
        return this.method;
    }

    public URL getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Each field is folded in as result * 59 + hash, with 43 used for a null field, and in the
        // same field order as equals compares them.
        result = result * PRIME + this.getOpenTimeout();
        result = result * PRIME + this.getReadTimeout();
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $method = this.getMethod();
        result = result * PRIME + ($method == null ? 43 : $method.hashCode());
        final Object $body = this.getBody();
        result = result * PRIME + ($body == null ? 43 : $body.hashCode());
        final Object $headers = this.getHeaders();
        result = result * PRIME + ($headers == null ? 43 : $headers.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "HttpRequest(url=" + this.getUrl() + ", method=" + this.getMethod() + ", httpOpenTimeout=" + this.getOpenTimeout() + ", httpReadTimeout=" + this.getReadTimeout() + ", body=" + this.getBody() + ", headers=" + this.getHeaders() + ")";
    }

    /**
     * Mutable builder: any field left unset stays null or 0 and is passed to the constructor
     * unchanged.
     */
    public static class HttpRequestBuilder {
        private URL url;
        private String method;
        private int openTimeout;
        private int readTimeout;
        private HttpBody body;
        private Map headers;

        HttpRequestBuilder() {
        }

        public HttpRequestBuilder body(HttpBody body) {
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this.url, this.method, this.openTimeout, this.readTimeout, this.body, this.headers);
        }

        public HttpRequestBuilder headers(Map headers) {
            // Each single value is wrapped in a one-element list, so {Accept=json} becomes
            // {Accept=[json]}, and the resulting map is unmodifiable. A header can therefore carry
            // only one value through the builder, and the argument must not be null.
            Map tmpHeaders = new HashMap();
            for (Object headerEntry : headers.entrySet())
                tmpHeaders.put(((Map.Entry<String, String>) headerEntry).getKey(), Collections.singletonList(((Map.Entry<String, String>) headerEntry).getValue()));
            this.headers = Collections.unmodifiableMap(tmpHeaders);
            return this;
        }

        public HttpRequestBuilder openTimeout(int openTimeout) {
            this.openTimeout = openTimeout;
            return this;
        }

        public HttpRequestBuilder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public HttpRequestBuilder method(String method) {
            this.method = method;
            return this;
        }

        public HttpRequestBuilder url(URL url) {
            this.url = url;
            return this;
        }

        @Override
        public String toString() {
            return "HttpRequest.HttpRequestBuilder(url=" + this.url + ", method=" + this.method + ", httpOpenTimeout=" + this.openTimeout + ", httpReadTimeout=" + this.readTimeout + ", body=" + this.body + ", headers=" + this.headers + ")";
        }
    }
}

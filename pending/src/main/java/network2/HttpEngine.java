/*
 * Makes calls for requests and reports whether a proxy is in use.
 */
package network2;

public interface HttpEngine {
    HttpCall createCall(HttpRequest request);

    boolean isProxyEnabled();
}

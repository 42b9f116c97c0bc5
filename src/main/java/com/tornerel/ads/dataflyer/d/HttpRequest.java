/*
 * The fields are set once in the constructor and read directly by HttpClient in the same package,
 * so subclasses only choose the body. BytesRequest returns its own array without copying it, so
 * changes made to that array after construction show in what is sent.
 */
package com.tornerel.ads.dataflyer.d;

import java.util.Map;

/**
 * A request HttpClient sends: method (HttpClient.HttpConstants.HttpMethod), URL, headers, body,
 * and the handler of the answer.
 */
public abstract class HttpRequest {

    final int method;
    final String url;
    final Map<String, String> headers;
    final AdCodeResponseHandler handler;

    HttpRequest(int method, String url, Map<String, String> headers, AdCodeResponseHandler handler) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.handler = handler;
    }

    /**
     * A null result means no body is written.
     */
    abstract byte[] getBody();

    /** A request whose body is the given bytes. */
    public static class BytesRequest extends HttpRequest {

        private final byte[] body;

        public BytesRequest(int method, String url, byte[] body, Map<String, String> headers,
                            AdCodeResponseHandler handler) {
            super(method, url, headers, handler);
            this.body = body;
        }

        @Override
        byte[] getBody() {
            return body;
        }
    }
}

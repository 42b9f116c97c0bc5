/*
 * execute opens a connection with 15-second connect and read timeouts, sets the headers, writes
 * the body for POST, and then reads the whole answer as UTF-8 text. The request field must be set
 * before the RequestTask runs. The handler is called exactly once, on that same thread, whatever
 * happened. Any exception turns the status into -1, which AdCodeResponseHandler maps to ERROR.
 */
package com.tornerel.ads.dataflyer.d;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends its request over HttpURLConnection when its RequestTask runs; the request's handler gets
 * the answer, or AdCodeResponseHandler.ERROR when the request fails.
 */
public class HttpClient {

    public interface HttpConstants {
        interface HttpMethod {
            int POST = 1;
        }
    }

    private static final int TIMEOUT_MS = 15 * 1000;

    public HttpRequest request;

    void execute() {
        // The request is read once into a local, so the rest of execute uses a single request even
        // if the field is reassigned meanwhile.
        HttpRequest req = request;
        int status = -1;
        String body = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(req.url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Any method other than POST keeps HttpURLConnection's default, GET.
            if (req.method == HttpConstants.HttpMethod.POST) {
                conn.setRequestMethod("POST");
            }
            if (req.headers != null) {
                for (Map.Entry<String, String> header : req.headers.entrySet()) {
                    // A header without a name cannot be sent.
                    if (!TextUtils.isEmpty(header.getKey())) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            byte[] data = req.getBody();
            // Fixed-length mode streams the body without buffering and sets Content-Length. A null
            // body means nothing is written.
            if (req.method == HttpConstants.HttpMethod.POST && data != null) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(data.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data);
                }
            }
            status = conn.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which can be null. In that
            // case the loop reads nothing and body becomes empty text.
            try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                body = bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            // The status becomes -1 even if a code was already read, for example a 200 followed by
            // a failed read.
            status = -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // A request without a handler is still sent, and its answer is dropped.
        if (req.handler != null) {
            req.handler.onResult(status, body);
        }
    }

    /** Runs the client's request on the thread that runs this task. */
    public static class RequestTask implements Runnable {

        private final HttpClient client;

        public RequestTask(HttpClient client) {
            this.client = client;
        }

        @Override
        public void run() {
            client.execute();
        }
    }
}

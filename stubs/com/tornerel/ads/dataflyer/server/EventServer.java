// Stand-in for the DataFlyer event server: a small local HTTP server for runs and tests, not the
// real service. It listens on this machine's loopback address at a free port, decrypts each POSTed
// batch with the AES key and IV it is given, keeps the batches and answers {"code": <code>}
// (0 = accepted, unless a test sets another code).
package com.tornerel.ads.dataflyer.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EventServer {

    /** Every decrypted batch (the reporter's payload JSON, with its "events"), in arrival order. */
    public final BlockingQueue<JSONObject> batches = new LinkedBlockingQueue<>();

    private final String aesKey;
    private final String aesIv;
    private final HttpServer server;
    private volatile int code;

    public EventServer(String aesKey, String aesIv) throws IOException {
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/events";
    }

    /** The code the next answers carry. */
    public void setCode(int code) {
        this.code = code;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(aesIv.getBytes(StandardCharsets.UTF_8)));
            JSONObject batch = new JSONObject(new String(cipher.doFinal(body.toByteArray()), StandardCharsets.UTF_8));
            int answerCode = code;
            batches.add(batch);
            answer = "{\"code\":" + answerCode + "}";
        } catch (Exception e) {
            status = 400;
            answer = "{\"code\":-1,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

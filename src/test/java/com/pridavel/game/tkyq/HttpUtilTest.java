/*
 * Tests HttpUtil.post against a JDK HttpServer on a loopback port. The server echoes the request
 * method, the Content-Type header and the raw body. Once the server is stopped, the same call must
 * return null instead of throwing.
 */
package com.pridavel.game.tkyq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Test
    public void postsTheFormAndReturnsTheAnswerOrNull() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // The value is percent-encoded as UTF-8 form data: 金 becomes %E9%87%91, the space
            // becomes + and & becomes %26, so the & cannot split the pair.
            assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 name=%E9%87%91+1%26",
                    HttpUtil.post(url, Collections.singletonMap("name", "金 1&")));
        } finally {
            server.stop(0);
        }
        // After stop(0) nothing listens on the port, so the connection fails and post must report
        // that as null.
        assertNull(HttpUtil.post(url, Collections.singletonMap("a", "b")));
    }
}

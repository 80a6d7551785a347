/*
 * Checks start-up: building a Host runs init, shows the notice dialog and posts the push token,
 * and init still ends in Success when the server answers with only a code and a message.
 */
package com.mirodex.projectc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mirodex.projectc.start.Host;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class InitTest extends SdkTestCase {
    @Test
    public void startInitsShowsTheNoticeAndSendsThePushToken() throws Exception {
        assertEquals("Success", unity("FYJapanInitCallback").getString("status"));
        assertFalse(printed("dialog NoticeDialog showing: [Notice]").isEmpty());
        assertFalse(printed("backend client/sdk/v2/fcmtoken").isEmpty());
    }

    @Test
    public void anInitAnsweredWithoutDataStillEndsInSuccess() throws Exception {
        // A server on a free port answers every path with code 1 and no data object.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", exchange -> {
            byte[] body = "{\"code\":1,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bare.start();
        try {
            host = new Host(bare.getAddress().getPort(), device());
        } finally {
            // The server is stopped right after the Host is built, so init must already have
            // finished inside the constructor for the checks below to pass.
            bare.stop(0);
        }
        // Two init callbacks: one from the launch in setup and one from this Host.
        assertEquals(2, printed("FYJapanInitCallback").size());
        assertEquals("Success", unity("FYJapanInitCallback").getString("status"));
    }
}

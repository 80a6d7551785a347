/*
 * Checks push handling. A new token is posted to fcmtoken. A push whose data values are Base64
 * then URL-encoded becomes a notification, a scheduled job and a receipt to fcmreceived. When an
 * image is given, the picture is fetched from the backend.
 */
package com.mirodex.projectc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class PushTest extends SdkTestCase {
    @Test
    public void aNewTokenIsSentToTheBackend() throws Exception {
        host.line("@token t-new");
        // Exactly one line carries the token, and it is the fcmtoken request.
        assertEquals(1, printed(" token=t-new ").size());
        assertTrue(printed(" token=t-new ").get(0).startsWith("backend client/sdk/v2/fcmtoken "));
    }

    @Test
    public void aPushShowsItsNotificationSchedulesTheJobAndSendsTheReceipt() throws Exception {
        host.line("@push {\"message_id\":\"" + encode("7") + "\",\"title\":\"" + encode("Hello")
                + "\",\"body\":\"" + encode("Your stamina is full") + "\"}");
        assertEquals(1, printed("notification Hello | Your stamina is full").size());
        assertTrue(printed("with picture").isEmpty());
        assertEquals(1, printed("JobDispatcher schedule ").size());
        assertEquals(1, printed("backend client/sdk/v2/fcmreceived ").size());
        // The receipt carries the decoded message id, not its encoded form.
        assertTrue(printed("backend client/sdk/v2/fcmreceived ").get(0).contains(" message_id=7 "));
    }

    @Test
    public void aPushWithAnImageShowsThePicture() throws Exception {
        String image = "http://127.0.0.1:" + server.port() + "/push/image.png";
        host.line("@push {\"message_id\":\"" + encode("8") + "\",\"title\":\"" + encode("Sale")
                + "\",\"body\":\"" + encode("Gems half price") + "\",\"image\":\"" + encode(image) + "\"}");
        // The image URL points at the backend, so its fetch shows up in the backend log.
        assertEquals(1, printed("backend push/image.png").size());
        assertEquals(1, printed("notification Sale | Gems half price | with picture").size());
        assertEquals(1, printed("backend client/sdk/v2/fcmreceived ").size());
    }

    @Test
    public void anEmptyBodyShowsNothing() throws Exception {
        // The empty body is sent as is; no notification and no receipt follow.
        host.line("@push {\"message_id\":\"" + encode("9") + "\",\"title\":\"" + encode("Hello") + "\",\"body\":\"\"}");
        assertTrue(printed("notification ").isEmpty());
        assertTrue(printed("backend client/sdk/v2/fcmreceived ").isEmpty());
    }

    /** A push data value as the server sends it: Base64, then URL-encoded. */
    private static String encode(String value) throws Exception {
        // For example, "7" becomes "Nw==" in Base64 and then "Nw%3D%3D" once URL-encoded.
        return URLEncoder.encode(Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)), "UTF-8");
    }
}

/*
 * Covers the remaining SDK calls: feedback opening a link the server gives, adding an email,
 * switching language, debug logging, the device id, remote config values, intent extras and
 * permission results, and init failing when nothing listens. Several tests build a fresh Host to
 * see what changes at start-up.
 */
package com.mirodex.projectc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirodex.projectc.start.Host;

import java.net.ServerSocket;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class SdkMiscTest extends SdkTestCase {
    @Test
    public void feedbackOpensTheLinkTheServerReturns() throws Exception {
        String uid = quickLogin();
        host.line("FYJa feedback {\"uuid\":\"p1\",\"roleId\":\"r1\",\"roleName\":\"Taro\",\"serverId\":\"s1\",\"serverName\":\"S1\"}");
        // The feedback URL comes from the backend and carries the logged-in uid.
        assertEquals(1, printed("activity started android.intent.action.VIEW http://127.0.0.1:" + server.port()
                + "/feedback?userid=" + uid).size());
    }

    @Test
    public void additionalEmailNeedsALoginAndAnAddress() throws Exception {
        host.line("FYJa additionalEmail {\"email\":\"a@example.com\"}");
        // Before login, the email call sends no answer at all.
        assertNull(unity("FYJapanAdditionalEmailCallback"));
        quickLogin();
        // This address is refused in the client with the SDK's text, and no backend request is
        // made.
        host.line("FYJa additionalEmail {\"email\":\"a.example.com\"}");
        JSONObject refused = unity("FYJapanAdditionalEmailCallback");
        assertEquals("Fail", refused.getString("status"));
        assertEquals("Email is empty or illegal!", refused.getString("message"));
        assertTrue(printed("backend user/sdk/v2/additional_email").isEmpty());
        host.line("FYJa additionalEmail {\"email\":\"a@example.com\"}");
        assertEquals("Success", unity("FYJapanAdditionalEmailCallback").getString("status"));
        assertEquals(1, printed("backend user/sdk/v2/additional_email ").size());
    }

    @Test
    public void switchLanguageChangesTheLanguageOfLaterRequests() throws Exception {
        host.line("@sdk switchLanguage 1");
        // The language set before takes effect in the next Host's init, which goes out with
        // language=ja.
        host = new Host(server.port(), device());
        List<String> inits = printed("backend client/sdk/v2/init ");
        assertTrue(inits.get(inits.size() - 1).contains(" language=ja "));
    }

    @Test
    public void debugRemoteConfigAndDeviceId() throws Exception {
        host.line("@sdk setDebug true");
        host.line("@pause");
        host.line("@sdk setDebug false");
        // Only the pause made while debug was on is logged.
        assertEquals(1, printed("log statistic event onPause").size());
        host.line("@sdk getDeviceId");
        assertEquals(1, printed("sdk getDeviceId -> " + device()).size());
        host.line("@sdk getChurnConfig");
        assertEquals(1, printed("sdk getChurnConfig -> false").size());
        // The property is set only while the new Host is built and is cleared at once, so later
        // tests see the default.
        System.setProperty("stub.remoteconfig.is_churn", "true");
        try {
            host = new Host(server.port(), device());
        } finally {
            System.clearProperty("stub.remoteconfig.is_churn");
        }
        host.line("@sdk getChurnConfig");
        host.line("@sdk getSpendConfig");
        assertEquals(1, printed("sdk getChurnConfig -> true").size());
        assertEquals(1, printed("sdk getSpendConfig -> false").size());
    }

    @Test
    public void newIntentExtrasAndPermissionResultsAreLogged() throws Exception {
        host.controller.get().onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"}, new int[] {0});
        host.line("@newIntent {\"from\":\"x\"}");
        assertEquals(1, printed("log Key: from Value: x").size());
        assertEquals(1, printed("log onRequestPermissionsResult requestCode = 7").size());
    }

    @Test
    public void initFailsWhenTheServerDoesNotAnswer() throws Exception {
        int closed;
        // Opening and closing a socket on port 0 yields a port that was free and now has no
        // listener, so init gets no answer.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        host = new Host(closed, device());
        assertEquals("Fail", unity("FYJapanInitCallback").getString("status"));
    }
}

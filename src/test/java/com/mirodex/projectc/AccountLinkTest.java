/*
 * Drives Google account linking through the host's accountLink and accountLinkCheck commands, and
 * reads the answers Unity gets on the link and link-check callbacks. Each test logs in as a guest
 * first. It then picks a Google account unique to the test through a system property, because the
 * backend is shared. The lintType value picks the action, and the tests tell the actions apart
 * only by the status and the backend endpoint that follow.
 */
package com.mirodex.projectc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class AccountLinkTest extends SdkTestCase {
    /**
     * Printed when the Google sign-in screen is launched, so the count shows how many link calls
     * went through sign-in.
     */
    private static final String SIGN_IN = "activity started com.google.android.gms.auth.api.signin.SignInActivity for result 9002";

    /** A Google account of this test's own, as the backend is shared by all tests. */
    private void signInToGoogle() {
        System.setProperty("stub.google.account", name.getMethodName() + "@example.com");
    }

    /**
     * Sends one accountLink command of the given type and returns the latest link callback, which
     * can be an earlier message if this command sent none.
     */
    private JSONObject link(int type) throws Exception {
        host.line("FYJa accountLink {\"lintType\":\"" + type + "\"}");
        return unity("FYJapanAuthLinkCallback");
    }

    @Test
    public void linksLogsInByTheLinkRelinksWithTheStoredAuthAndUnlinks() throws Exception {
        String uid = quickLogin();
        signInToGoogle();
        JSONObject linked = link(2);
        assertEquals("linksuccess", linked.getString("status"));
        assertEquals(uid, linked.getString("message"));

        JSONObject login = link(1);
        assertEquals("Success", login.getString("status"));
        assertEquals(uid, login.getString("uid"));
        // Type 1 goes through auth_link_login exactly once and returns the same uid as the linked
        // guest.
        assertEquals(1, printed("backend user/sdk/v2/auth_link_login ").size());

        assertEquals("linksuccess", link(4).getString("status"));
        assertEquals(1, printed("backend user/sdk/v2/auth_link_confirm ").size());
        // Only two of the three link calls so far opened the sign-in screen.
        assertEquals(2, printed(SIGN_IN).size());

        assertEquals("unLinkSuccess", link(3).getString("status"));
        // The unlink answer carries the uid as its message.
        assertEquals(uid, unity("FYJapanAuthLinkCallback").getString("message"));
    }

    @Test
    public void aGoogleAccountLinkedToAnotherUserAnswersLinked() throws Exception {
        String first = quickLogin();
        host.line("FYJaStatistic enterGame {\"server_id\":\"s1\",\"role_id\":\"r1\",\"Appsflyer_DeviceId\":\"\","
                + "\"Appsflyer_channel\":\"\",\"server_name\":\"S1\",\"role_name\":\"Taro\",\"role_coin\":\"5\"}");
        assertTrue(printed("backend tj/sdk/v2/client").stream().anyMatch(l -> l.contains("evt=101") && l.contains("userid=" + first)));
        signInToGoogle();
        assertEquals("linksuccess", link(2).getString("status"));

        // A different LINE user now logs in, so the Google account already belongs to the first
        // user; linking it again answers "linked" with that user's uid.
        System.setProperty("stub.line.user", name.getMethodName());
        host.line("FYJa lineLogin {}");
        JSONObject linked = link(2);
        assertEquals("linked", linked.getString("status"));
        assertEquals(first, linked.getString("message"));
    }

    @Test
    public void linkCheckTellsWhetherAndWhereTheAccountIsLinked() throws Exception {
        quickLogin();
        host.line("FYJa accountLinkCheck {}");
        JSONObject before = unity("FYJapanAccountLinkCheckCallback");
        assertEquals("Success", before.getString("status"));
        assertEquals(0, before.getInt("errCode"));
        signInToGoogle();
        link(2);
        host.line("FYJa accountLinkCheck {}");
        JSONObject after = unity("FYJapanAccountLinkCheckCallback");
        assertEquals(1, after.getInt("errCode"));
        assertEquals("Google", after.getString("message"));
    }

    @Test
    public void aFailedSignInReportsTheLinkFailText() throws Exception {
        quickLogin();
        // Without lintType, no answer reaches Unity and the sign-in screen is not opened.
        host.line("FYJa accountLink {}");
        assertNull(unity("FYJapanAuthLinkCallback"));
        assertTrue(printed(SIGN_IN).isEmpty());
        JSONObject fail = link(2);
        assertEquals("Fail", fail.getString("status"));
        assertEquals("Google account link failed.", fail.getString("message"));
        assertTrue(printed("backend user/sdk/v2/auth_link").isEmpty());
    }
}

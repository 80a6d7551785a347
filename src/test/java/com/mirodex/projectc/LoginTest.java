/*
 * Covers guest login, LINE login and logout through the host's FYJa commands. The first login of a
 * kind creates the user on the backend and stores its token. A later login of the same kind sends
 * that token to cklogin instead. The tests check the JSON in Unity's login callback and the
 * endpoints in the backend log. They also check what happens after a rejected stored token, a
 * failed LINE profile, a cancelled LINE screen and a missing network.
 */
package com.mirodex.projectc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.linecorp.linesdk.LineTokenStore;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends SdkTestCase {
    @Test
    public void quickLoginMakesAUserThenTakesTheStoredLoginThroughCklogin() throws Exception {
        host.line("FYJa quickLogin {}");
        JSONObject made = unity("FYJapanLoginCallback");
        assertEquals("Success", made.getString("status"));
        host.line("FYJa logout");
        host.line("FYJa quickLogin {}");
        // Only the first quickLogin created a user; the second went through cklogin with the saved
        // token and got the same uid back.
        assertEquals(1, printed("backend user/sdk/v2/quick_login").size());
        assertTrue(printed("backend user/sdk/v2/cklogin").get(0).contains(" token=" + made.getString("token") + " "));
        assertEquals(made.getString("uid"), unity("FYJapanLoginCallback").getString("uid"));
    }

    @Test
    public void aRejectedStoredTokenFailsAndClearsBothSavedLogins() throws Exception {
        // Sets the LINE user from this test's device id, so the LINE login below gets a user
        // unique to the test.
        System.setProperty("stub.line.user", "U-" + device());
        host.line("FYJa lineLogin");
        host.line("FYJa logout");
        String uid = quickLogin();
        host.line("FYJa getMigrationCode");
        // Migrating the guest account elsewhere gives it a new token, so the token saved on this
        // device is now stale.
        confirmOnAnotherDevice(unity("FYJapanGetMigrationCallback").getString("message"));
        host.line("FYJa logout");
        host.line("FYJa quickLogin {}");
        // The stale token fails with -2209. The lines after show that both saved logins were
        // dropped: the next quickLogin creates a new user, and the next LINE login goes to
        // auth_login again rather than cklogin.
        assertEquals("{\"status\":\"Fail\",\"errCode\":-2209,\"message\":\"token invalid\"}", unity("FYJapanLoginCallback").toString());
        host.line("FYJa quickLogin {}");
        assertEquals(2, printed("backend user/sdk/v2/quick_login").size());
        assertNotEquals(uid, unity("FYJapanLoginCallback").getString("uid"));
        host.line("FYJa lineLogin");
        assertEquals(1, printed("backend user/sdk/v2/cklogin").size());
        assertEquals(2, printed("backend user/sdk/v2/auth_login").size());
    }

    /**
     * The player's new phone takes the account with the code, which gives the account a new token.
     * Sent to the backend directly: a second Host would share this app's saved logins, and its
     * confirm would clear them.
     */
    private void confirmOnAnotherDevice(String code) throws Exception {
        // Posts the code and a different puid to migration_confirm as a form body, as a second
        // device would.
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/user/sdk/v2/migration_confirm"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("migration_code=" + code + "&puid=" + device() + "-new")).build();
        // Only checks that the body contains code 1.
        assertTrue(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body().contains("\"code\":1"));
    }

    @Test
    public void lineLoginSignsInOnTheLineScreenThenTakesTheStoredLogin() throws Exception {
        System.setProperty("stub.line.user", "U-" + device());
        host.line("FYJa lineLogin");
        assertFalse(printed("activity started com.linecorp.linesdk.auth.LineLoginActivity for result 3000").isEmpty());
        // The auth parameter sent to the backend carries the LINE user id from the property,
        // followed by an access token.
        assertEquals(1, printed(" auth=userId=U-" + device() + "&accessToken=").size());
        JSONObject made = unity("FYJapanLoginCallback");
        assertEquals("Success", made.getString("status"));
        host.line("FYJa logout");
        host.line("FYJa lineLogin");
        assertTrue(printed("backend user/sdk/v2/cklogin").get(0).contains(" token=" + made.getString("token") + " "));
        assertEquals(made.getString("uid"), unity("FYJapanLoginCallback").getString("uid"));
    }

    @Test
    public void aFailedLineProfileOrARejectedAuthFailsAndReportsNoEarlierUser() throws Exception {
        quickLogin();
        LineTokenStore.issue(null); // a valid LINE token whose profile request fails
        host.line("FYJa lineLogin");
        assertEquals("Fail", unity("FYJapanLoginCallback").getString("status"));
        LineTokenStore.issue(""); // a profile without a user id, which the server rejects
        host.line("FYJa lineLogin");
        assertEquals("{\"status\":\"Fail\",\"errCode\":-2503,\"message\":\"auth lacks its id or token\"}",
                unity("FYJapanLoginCallback").toString());
    }

    @Test
    public void lineLoginCancelledOnTheLineScreenFails() throws Exception {
        host.line("FYJa lineLogin");
        // No LINE user is set in this test, and the login ends as a cancel before any auth_login
        // request.
        assertEquals("{\"status\":\"Fail\",\"errCode\":0,\"message\":\"cancel\"}", unity("FYJapanLoginCallback").toString());
        assertEquals(0, printed("backend user/sdk/v2/auth_login").size());
    }

    @Test
    public void logoutFailsWithoutLoginAndEndsTheLogin() throws Exception {
        host.line("FYJa logout");
        assertEquals("{\"status\":\"Fail\",\"message\":\"no login\"}", unity("FYJapanLogoutCallback").toString());
        host.line("FYJa quickLogin {}");
        host.line("FYJa logout");
        assertEquals("Success", unity("FYJapanLogoutCallback").getString("status"));
        // Prints the SDK's login state, which must be false after logout.
        host.line("@sdk isLogin");
        assertFalse(printed("sdk isLogin -> false").isEmpty());
    }

    @Test
    public void offlineQuickLoginFailsWithTheNetErrorToast() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes quickLogin fail on the client with a toast, and
        // quick_login is never called.
        shadowOf(manager).setActiveNetworkInfo(null);
        host.line("FYJa quickLogin {}");
        assertEquals("Fail", unity("FYJapanLoginCallback").getString("status"));
        assertFalse(printed("toast Network error. Please check your connection.").isEmpty());
        assertEquals(0, printed("backend user/sdk/v2/quick_login").size());
    }
}

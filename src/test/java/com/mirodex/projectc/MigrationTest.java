/*
 * Covers migration codes: getting one for the logged-in guest, looking it up, confirming it on
 * another device, and unbinding. Moving the account is shown by building a Host with a different
 * device id, confirming the code there, and seeing its quickLogin return the old uid. One test
 * calls FoyoJPSDK directly with a JPConfirmMigrationCallback instead of going through the host's
 * text commands.
 */
package com.mirodex.projectc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPConfirmMigrationCallback;
import com.mirodex.projectc.start.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MigrationTest extends SdkTestCase {
    /** Logs in as a new guest, gets a migration code and returns it; the uid is in unity(). */
    private String loginAndGetCode() throws Exception {
        host.line("FYJa quickLogin {}");
        host.line("FYJa getMigrationCode");
        JSONObject got = unity("FYJapanGetMigrationCallback");
        assertEquals("Success", got.getString("status"));
        return got.getString("message");
    }

    @Test
    public void getMigrationCodeGivesACodeThatQueryFinds() throws Exception {
        String code = loginAndGetCode();
        String uid = unity("FYJapanLoginCallback").getString("uid");
        // The code is requested for the uid that just logged in.
        assertTrue(printed("backend user/sdk/v2/migration_code").get(0).contains(" userid=" + uid + " "));
        host.line("FYJa queryMigrationCode {\"migrationCode\":\"" + code + "\"}");
        assertEquals("Success", unity("FYJapanQueryMigrationCallback").getString("status"));
        host.line("FYJa queryMigrationCode {\"migrationCode\":\"NO-SUCH\"}");
        // An unknown code answers Fail with the server's message and no errCode.
        assertEquals("{\"status\":\"Fail\",\"message\":\"migration code not found\"}", unity("FYJapanQueryMigrationCallback").toString());
    }

    @Test
    public void offlineMigrationRequestsAnswerFail() throws Exception {
        String code = loginAndGetCode();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared after a real code exists, so each of the three migration requests
        // still answers Fail.
        shadowOf(manager).setActiveNetworkInfo(null);
        host.line("FYJa getMigrationCode");
        assertEquals("Fail", unity("FYJapanGetMigrationCallback").getString("status"));
        host.line("FYJa queryMigrationCode {\"migrationCode\":\"" + code + "\"}");
        assertEquals("Fail", unity("FYJapanQueryMigrationCallback").getString("status"));
        host.line("FYJa confirmMigrationCode {\"migrationCode\":\"" + code + "\"}");
        assertEquals("Fail", unity("FYJapanConfirmMigrationCallback").getString("status"));
    }

    @Test
    public void confirmMigrationCodeMovesTheAccountToTheConfirmingDevice() throws Exception {
        String code = loginAndGetCode();
        String uid = unity("FYJapanLoginCallback").getString("uid");
        // A Host with another device id stands for the new phone and talks to the same backend.
        host = new Host(server.port(), device() + "-other");
        host.line("FYJa confirmMigrationCode {\"migrationCode\":\"" + code + "\"}");
        assertEquals("Success", unity("FYJapanConfirmMigrationCallback").getString("status"));
        host.line("FYJa quickLogin {}");
        // Two quick_login lines: the first guest's, and this device's, which returns the migrated
        // uid instead of making a new user.
        assertEquals(2, printed("backend user/sdk/v2/quick_login").size());
        assertEquals(uid, unity("FYJapanLoginCallback").getString("uid"));
    }

    @Test
    public void confirmMigrationCodeWithTheConfirmCallbackGivesTheUserid() throws Exception {
        String code = loginAndGetCode();
        String uid = unity("FYJapanLoginCallback").getString("uid");
        host = new Host(server.port(), device() + "-other");
        // A one-element array lets the anonymous callback store its result; onFail writes "fail "
        // plus the message, so a failure shows up in the assertion.
        String[] userId = new String[1];
        FoyoJPSDK.getInstance().confirmMigrationCode(code, new JPConfirmMigrationCallback() {
            @Override
            public void onSuccess(String id) {
                userId[0] = id;
            }

            @Override
            public void onFail(String msg) {
                userId[0] = "fail " + msg;
            }
        });
        host.line("@sdk getDeviceId"); // lets the answer come
        assertEquals(uid, userId[0]);
    }

    @Test
    public void unbindAccountNeedsALoginAndLeavesTheNextQuickLoginANewUser() throws Exception {
        host.line("FYJa unbindAccount");
        assertEquals("Fail", unity("FYJapanUnbindAccountCallback").getString("status"));
        String uid = quickLogin();
        host.line("FYJa unbindAccount");
        assertEquals("Success", unity("FYJapanUnbindAccountCallback").getString("status"));
        host.line("FYJa quickLogin {}");
        // After unbinding, the next quickLogin calls quick_login again and gets a different uid,
        // so the stored login was dropped.
        assertEquals(2, printed("backend user/sdk/v2/quick_login").size());
        assertNotEquals(uid, unity("FYJapanLoginCallback").getString("uid"));
    }
}

package com.mirodex.projectc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.pay.GooglePurchase;
import com.linecorp.linesdk.LineTokenStore;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.mirodex.projectc.start.Host;

import backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs ProjectCActivity on its host against the backend stand-in, one device per test, and records
 * what is printed (Unity's messages, the backend's log, the screen) for the assertions.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected static BackendServer server;
    @Rule
    public TestName name = new TestName();
    protected Host host;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream original;

    @Before
    public void launch() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        original = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
        AccountUtils.setUserInfo(null);
        LineTokenStore.revoke();
        host = new Host(server.port(), device());
    }

    @After
    public void restore() {
        System.setOut(original);
        GooglePurchase.setPaidForTest(false);
        System.clearProperty("stub.line.user");
        System.clearProperty("stub.google.account");
    }

    /** This test's device id, so that tests do not share users on the backend. */
    protected String device() {
        return getClass().getSimpleName() + "-" + name.getMethodName();
    }

    /** Every printed line so far that contains the text. */
    protected List<String> printed(String text) {
        List<String> lines = new ArrayList<>();
        String all;
        synchronized (printed) {
            all = printed.toString();
        }
        for (String line : all.split("\n")) {
            if (line.contains(text)) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Logs in as a guest and gives the uid. */
    protected String quickLogin() throws Exception {
        host.line("FYJa quickLogin {}");
        return unity("FYJapanLoginCallback").getString("uid");
    }

    /** There is exactly one line and it contains every text. */
    protected static void assertOne(List<String> lines, String... texts) {
        assertEquals(lines.toString(), 1, lines.size());
        for (String text : texts) {
            assertTrue(lines.get(0) + " lacks " + text, lines.get(0).contains(text));
        }
    }

    /** The last message Unity got from that callback, or null. */
    protected JSONObject unity(String callback) throws Exception {
        List<String> lines = printed("UnitySendMessage FYSDK2BridgeCallback " + callback + " ");
        if (lines.isEmpty()) {
            return null;
        }
        String last = lines.get(lines.size() - 1);
        return new JSONObject(last.substring(last.indexOf('{')));
    }
}

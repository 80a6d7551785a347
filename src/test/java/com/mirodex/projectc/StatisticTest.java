/*
 * Checks game statistics sent with FYJaStatistic. Each event is logged to Firebase Analytics, and
 * some are also posted to the backend with the uid, the role fields and an event number. An event
 * missing a field is dropped entirely. Pause and resume report online state as event 102.
 */
package com.mirodex.projectc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class StatisticTest extends SdkTestCase {
    /**
     * Role fields shared by the events; role_coin is left out so that each test can choose to add
     * it.
     */
    private static final String ROLE = "\"server_id\":\"1\",\"role_id\":\"r1\",\"Appsflyer_DeviceId\":\"af1\","
            + "\"Appsflyer_channel\":\"ch1\",\"server_name\":\"S1\",\"role_name\":\"Hero\"";

    @Test
    public void enterGameIsLoggedAndReportedAsEvent101() throws Exception {
        String uid = quickLogin();
        host.line("FYJaStatistic enterGame {" + ROLE + ",\"role_coin\":\"10\"}");
        // role_level=1 appears though the input has none, so a default is filled in.
        assertOne(printed("FirebaseAnalytics logEvent enterGame "), "role_coin=10", "role_name=Hero", "role_level=1");
        assertOne(printed("backend tj/sdk/v2/client "), " evt=101 ", " userid=" + uid + " ", " sid=1 ", " roleid=r1 ",
                " sname=S1 ", " rolename=Hero ", " coin=10 ", " af_puid=af1 ", " af_channel=ch1 ");
    }

    @Test
    public void tutorialIsOnlyLoggedAndAnEventMissingAFieldIsDropped() throws Exception {
        host.line("FYJaStatistic tutorial {\"novice_guide_steps\":\"3\"}");
        assertOne(printed("FirebaseAnalytics logEvent tutorial "), "{novice_guide_steps=3, role_level=1}");
        // Without role_coin, enterGame is dropped before any logging or posting.
        host.line("FYJaStatistic enterGame {" + ROLE + "}");
        assertTrue(printed("FirebaseAnalytics logEvent enterGame ").isEmpty());
        assertTrue(printed("backend tj/").isEmpty());
    }

    @Test
    public void roleChatDataIsPostedToTheChatEndpoint() throws Exception {
        String uid = quickLogin();
        host.line("FYJaStatistic roleChatData {\"server_name\":\"S1\",\"server_id\":\"1\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
                + "\"role_level\":\"2\",\"chat_channal\":\"world\",\"chat_type\":\"1\",\"chat_content\":\"hello\","
                + "\"chat_send_time\":\"1700000000\",\"chat_to_roleid\":\"\",\"chat_to_rolename\":\"\",\"ip\":\"127.0.0.1\"}");
        assertOne(printed("FirebaseAnalytics logEvent roleChatData "), "chat_content=hello");
        assertOne(printed("backend tj/sdk/v2/chat "), " chat_content=hello ", " chat_channal=world ", " role_id=r1 ",
                " gid=1001 ", " userid=" + uid + " ", " sign=");
    }

    @Test
    public void pauseAndResumeReportOnlineAndOnline1OnlyWhileLoggedIn() throws Exception {
        host.line("@pause");
        host.line("@resume");
        // Logged out, the pause and resume give a single online=0 report. Logged in, they give
        // online=0 and then online=1, both with the uid.
        assertOne(printed(" evt=102 "), " online=0 ");
        String uid = quickLogin();
        host.line("@pause");
        host.line("@resume");
        List<String> online = printed(" evt=102 ");
        assertEquals(3, online.size());
        assertOne(online.subList(1, 2), " online=0 ", " userid=" + uid + " ");
        assertOne(online.subList(2, 3), " online=1 ", " userid=" + uid + " ");
        // onPause is logged to Firebase for both pauses, whether logged in or not.
        assertEquals(2, printed("FirebaseAnalytics logEvent onPause {}").size());
    }
}

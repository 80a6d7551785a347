package com.mirodex.projectc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class InitTest extends SdkTestCase {
    @Test
    public void startInitsShowsTheNoticeAndSendsThePushToken() throws Exception {
        assertEquals("Success", unity("FYJapanInitCallback").getString("status"));
        assertFalse(printed("dialog NoticeDialog showing: [Notice]").isEmpty());
        assertFalse(printed("backend client/sdk/v2/fcmtoken").isEmpty());
    }
}

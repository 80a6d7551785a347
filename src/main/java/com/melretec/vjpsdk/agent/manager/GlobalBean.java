package com.melretec.vjpsdk.agent.manager;

import java.util.ArrayList;

/**
 * The configuration from the init response, filled in by InitListener.
 */
public class GlobalBean {
    public String apiDomain;
    public String tjDomain;
    public String httpDns;
    public Agreement agreement;
    public String floating;
    public String bindtips;
    public String mobile;
    public String password;
    public String autologin;
    /**
     * Phone area codes, parsed from "phonecode".
     */
    public ArrayList<AreaCode> phonecode;
    /**
     * The notice shown after init; null when the response has none.
     */
    public Notice noticeBean;
    /**
     * Upper bound in seconds of the random wait before a push receipt is sent.
     */
    public int fcmreceivedWait;
    /**
     * "phonecode" as the raw JSON text.
     */
    private String areaCodeJson;

    public void setAreaCodeJson(String areaCodeJson) {
        this.areaCodeJson = areaCodeJson;
    }

    /**
     * The user agreement: its state and link.
     */
    public static class Agreement {
        public String state;
        public String url;
    }

    /**
     * A notice: state "1" lets the player close it.
     */
    public static class Notice {
        public String state;
        public String title;
        public String body;
    }
}

package com.melretec.vjpsdk.agent.util;

/**
 * SDK-wide settings, one static field per value. The ids are read from the manifest meta-data
 * by init; the Google and LINE values come from the init response.
 */
public final class SdkConfig {
    /**
     * Game id and zone id from the manifest meta-data, as strings ("" until init).
     */
    public static String gameId = "";
    public static String zoneId = "";

    /**
     * Names of the application meta-data entries that hold the game id, the zone id and the
     * main activity class name.
     */
    public static String gameIdMetaKey = "FYJP_GAME_ID";
    public static String zoneIdMetaKey = "FYJP_ZONE_ID";
    public static String mainActivityMetaKey = "FYJP_MAIN_ACTIVITY";

    /**
     * Class name of the game's main activity; a tapped notification opens it.
     */
    public static String mainActivityName = "";

    /**
     * Google sign-in server client id and Google Play public key, set from the init response.
     */
    public static String googleClientId = "";
    public static String googlePublicKey = "";

    /**
     * LINE channel id, set from the init response.
     */
    public static String lineChannelId = "";

    /**
     * Set by setDebug.
     */
    public static boolean debug;

    /**
     * Login flow of the last login call: 49 guest, 50 LINE.
     */
    public static int loginType;

    /**
     * Flow whose activity result is expected: 50 LINE login, 51 purchase, 52 account link.
     */
    public static int flowType;

    /**
     * Account link type of the last accountLink call (1 to 4).
     */
    public static int linkType;

    private SdkConfig() {
    }
}

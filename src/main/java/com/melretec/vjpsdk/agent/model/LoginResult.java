package com.melretec.vjpsdk.agent.model;

/**
 * What the game receives on a successful login.
 */
public class LoginResult {
    public String uid;
    public String nickName;
    public String token;
    public String extra;
}

/*
 * Holds one account. AccountUtils keeps the logged-in account in memory. It saves guest and LINE
 * logins by writing every field to JSON under the field's own name, and reads each one back into a
 * new instance.
 */
package com.melretec.vjpsdk.agent.model;

/**
 * An SDK user account, as the login responses give it.
 */
public class UserInfo {
    /**
     * Copied with token into the order request, and roleChatData sends this field alone; when
     * nobody is logged in, both go as empty text.
     */
    private String userId;
    private String token;
    private String email;
    private String emailState;
    private String nickName;
    private String userType;
    private String autoLogin;
    private String isNew;
    /**
     * The only int field: it is saved with put and read back with optInt, so JSON that lacks the
     * key gives 0.
     */
    private int unionid;
    private String areaCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailState() {
        return emailState;
    }

    public void setEmailState(String emailState) {
        this.emailState = emailState;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(String autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public int getUnionid() {
        return unionid;
    }

    public void setUnionid(int unionid) {
        this.unionid = unionid;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}

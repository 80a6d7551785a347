package com.melretec.vjpsdk.agent.model;

/**
 * A game role: its id and name, and the server it is on.
 */
public class FyjpRoleInfo {
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
}

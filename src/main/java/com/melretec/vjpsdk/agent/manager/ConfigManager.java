package com.melretec.vjpsdk.agent.manager;

/**
 * Holds the configuration from the init response. globalBean is null until init succeeds.
 */
public final class ConfigManager {
    public GlobalBean globalBean;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setGlobalBean(GlobalBean globalBean) {
        this.globalBean = globalBean;
    }

    private static final class InstanceHolder {
        private static final ConfigManager instance = new ConfigManager();
    }
}

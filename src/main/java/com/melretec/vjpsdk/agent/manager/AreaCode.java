package com.melretec.vjpsdk.agent.manager;

/**
 * A phone area code and the name of its country or region.
 */
public class AreaCode {
    public String code;
    public String name;
}

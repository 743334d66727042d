package com.mg.aigwxz.manager.bean;

/**
 * Ban state of one user: "1" banned.
 */
public class BanInfo {
    public String state;
}

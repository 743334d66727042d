package com.mg.aigwxz.manager;

/**
 * Source of the ads shown; the ad stand-in has none.
 */
public class AdSourceManager {
    private static final AdSourceManager INSTANCE = new AdSourceManager();

    public static AdSourceManager getInstance() {
        return INSTANCE;
    }

    public String getAdSource() {
        return "";
    }
}

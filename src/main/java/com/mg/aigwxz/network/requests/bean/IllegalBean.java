package com.mg.aigwxz.network.requests.bean;

import java.util.List;

/**
 * The words a sensitivity check found in a text.
 */
public class IllegalBean {
    private List<String> illegalTexts;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }
}

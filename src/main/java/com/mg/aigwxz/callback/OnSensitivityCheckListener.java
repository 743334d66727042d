package com.mg.aigwxz.callback;

import java.util.List;

/**
 * Result of a sensitive-words check: a code, the words found and the text checked.
 */
public interface OnSensitivityCheckListener {
    void checkText(int code, List<String> words, String text);
}

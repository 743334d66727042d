package com.mg.aigwxz.callback;

import java.util.List;

import ui.animation.AnimationHelper;

/**
 * Receives the outcome of a clip flow: failure, selection, typed input, dialog action or close.
 */
public interface ClipResultCallback {
    void onFailed();

    void onSelected(String originalText, List<String> shortTags, String creditCost);

    void onInput(String input, String mode, String textTag);

    void onDialogAction(AnimationHelper action, String input, String mode, String textTag);

    void onClose();
}

package com.mg.aigwxz.view;

/**
 * Shows states, messages and data; every method has a default that goes through
 * {@link LoadingViewHelper}.
 */
public interface LoadingView {

    default void showState(int state) {
        LoadingViewHelper.showState(this, state);
    }

    default void showMessage(CharSequence message) {
        LoadingViewHelper.showMessage(this, message);
    }

    default void toast(CharSequence toast) {
        LoadingViewHelper.toast(this, toast);
    }

    default void showDelayed(Object data, long timespan) {
        LoadingViewHelper.showDelayed(this, data, timespan);
    }

    default void showData(Object data) {
        LoadingViewHelper.showData(this, data);
    }
}

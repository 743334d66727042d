package com.mg.aigwxz.delegate;

import android.view.View;

/**
 * Told when a view is attached to or detached from the screen's work.
 */
public interface LoadingView {

    void onAttachView(View view);

    void onDetachView(View view);
}

package com.mg.aigwxz.delegate;

import android.view.View;

/**
 * Told when the content view is ready.
 */
public interface ImmersiveLoadingView {

    void onViewReady(View view);
}

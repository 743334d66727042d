// Stand-in for EasyFloat's OnInvokeView (not served by any registry).
package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Called with the float's view once it has been inflated and shown. */
public interface OnInvokeView {
    void invoke(View view);
}

/*
 * Shows a PPT page in a WebView. onCreateView binds the views, enables JavaScript and DOM storage,
 * installs a client that hides the loading layout when a page finishes and shows an error text
 * when the main page fails, and loads the url from the arguments. loadUrl can be called again
 * later to show another page.
 */
package com.mg.aigwxz.xzui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.ProgressWheel;
import com.mg.aigwxz.xzui.BaseFragment;

/**
 * Shows one PPT page in a WebView, with a loading layout until the page has finished.
 */
public class PPTWebViewFragment extends BaseFragment {

    RelativeLayout loadingLayout;
    WebView wv;
    ProgressWheel mProgressWheel;
    TextView mToastTv;
    /**
     * Kept so onDestroyView can release the bindings.
     */
    private Unbinder unbinder;

    public static PPTWebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        PPTWebViewFragment fragment = new PPTWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppt_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        // JavaScript and DOM storage are enabled for pages that build their content with scripts
        // or use localStorage.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The field is checked because this callback may arrive after onDestroyView has
                // unbound the views.
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures show the message; a failed image or script inside the
                // page does not.
                if (mToastTv != null && request.isForMainFrame()) {
                    mToastTv.setText("加载失败，请稍后重试");
                    mToastTv.setVisibility(View.VISIBLE);
                }
            }
        });
        loadUrl(getArguments() == null ? null : getArguments().getString("url"));
        return view;
    }

    public void loadUrl(String url) {
        // Does nothing before the view exists or without a url, for example when newInstance was
        // given null.
        if (url == null || wv == null) {
            return;
        }
        // Each load hides any earlier error and shows the loading layout again until
        // onPageFinished.
        mToastTv.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        wv.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

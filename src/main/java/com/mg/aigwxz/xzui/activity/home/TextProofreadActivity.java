/*
 * Screen where the user types text, sends it for proofreading, and sees the error ranges marked in
 * red in both the input and the returned text. A submit runs two presenter requests in a chain.
 * The first returns a token, and showResult passes that token with the submitted text to the
 * second. The second's JSON reply is parsed into ProofreadResult, and its item ranges become
 * colour spans. The wait dialog opened on submit stays up across both requests. It closes only
 * when the second request answers or when either request fails.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applog.core.util.Logger;
import butterknife.BindView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.DialogHelper;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.ad.event.ProofreadPresenter;
import com.mg.aigwxz.ad.event.ProofreadResult;
import com.mg.aigwxz.manager.ClipboardHelper;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.UmengUtil;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.baseutils.util.ToastUtils;

import java.util.List;

public class TextProofreadActivity extends BaseActivity {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.result_tv)
    TextView mResultTv;
    @BindView(R.id.content_et)
    EditText mContentEt;
    @BindView(R.id.result_et)
    EditText mResultEt;
    @BindView(R.id.size_tv)
    TextView mSizeTv;

    /**
     * Built in the constructor, so it already exists when initView and the click handlers run.
     */
    ProofreadPresenter presenter;

    public TextProofreadActivity() {
        // Receives the activity itself, before the layout is bound.
        presenter = new ProofreadPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_proofread;
    }

    @Override
    protected void initView() {
        immerseFitView(rl);
        tvTitle.setText("文本纠错");
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackClick(view));

        findViewById(R.id.submit_tv).setOnClickListener(view -> onSubmitClick(view));

        findViewById(R.id.m_copy_tv).setOnClickListener(view -> onCopyClick(view));

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the editor's whole text instead of the change arguments, so the counter is
                // always the full length, e.g. "12/500". This listener shows the 500 but does not
                // cap the input.
                mSizeTv.setText(mContentEt.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCopyClick(View view) {
        String result = mResultEt.getText().toString();
        // An empty result box only gets a toast, so nothing empty is put on the clipboard.
        if (StringUtil.isEmpty(result)) {
            ToastUtils.showToast(this, "请输入您想要输入的内容!");
            return;
        }
        ClipboardHelper.getInstance(this).copyWithPermission(this, result);
    }

    private void onSubmitClick(View view) {
        String content = mContentEt.getText().toString();
        // The check comes before showWait, so an empty submit never opens a wait dialog.
        if (StringUtil.isEmpty(content)) {
            showLongText("请输入文本");
            return;
        }
        // This dialog is not closed in the first request's onSuccess; it stays open until the
        // highlight callbacks or a failure below close it.
        showWait("校对中...");
        UmengUtil.useEvent("", "文本校对,生成作品");
        presenter.proofread(new RequestCallback() {
            @Override
            public void onSuccess(String token) {
                Logger.info("token_baidu");
                // The content captured at submit time is passed on, so edits made while waiting do
                // not change which text gets highlighted.
                showResult(token, content);
            }

            @Override
            public void onSelect(String s, List list) {
                DialogHelper.showList(this, s, list);
            }

            @Override
            public void onPrompt(String title, String message) {
                DialogHelper.showMessage(this, title, message);
            }

            @Override
            public void onFailed(String msg) {
                DialogHelper.showHint(this, msg);
                hideWait();
                showLongText(msg);
            }
        });
    }

    public void showResult(String token, String content) {
        // This is the second request; the wait dialog is closed when it answers, whether it
        // succeeds or fails.
        presenter.highlight(token, content, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                hideWait();
                Logger.info(result);
                try {
                    // A null bean or null data returns silently: the dialog is already hidden and
                    // the screen is left unchanged.
                    ProofreadResult proofreadResult = GsonUtils.jsonToBean(result, ProofreadResult.class);
                    if (proofreadResult == null) {
                        return;
                    }
                    final ProofreadResult.Data data = proofreadResult.getData();
                    if (data == null) {
                        return;
                    }
                    final List<ProofreadResult.Data.Item> items = data.getItems();
                    final int highlightColor = Color.parseColor("#FF3661");
                    // A null or empty item list counts as "no errors" and only shows a toast.
                    if (null != items && items.size() > 0) {
                        final int size = items.size();
                        // The submitted text and the server's returned text get separate builders,
                        // but both use each item's offsets.
                        final SpannableStringBuilder contentBuilder = new SpannableStringBuilder(content);
                        final SpannableStringBuilder resultBuilder = new SpannableStringBuilder(data.getText());
                        for (int i = 0; i < size; i++) {
                            final ProofreadResult.Data.Item item = items.get(i);
                            if (null == item) {
                                continue;
                            }
                            // Each item gets new span objects: setting one span instance again on
                            // the same builder would move it rather than add a second range.
                            final ForegroundColorSpan contentSpan = new ForegroundColorSpan(highlightColor);
                            final ForegroundColorSpan resultSpan = new ForegroundColorSpan(highlightColor);

                            // For content "abcde", an item with start 1 and end 3 colours "bc". An
                            // offset past either text's length makes setSpan throw
                            // IndexOutOfBoundsException; the catch below only logs it, and nothing
                            // is shown.
                            contentBuilder.setSpan(contentSpan, item.getStart(), item.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            resultBuilder.setSpan(resultSpan, item.getStart(), item.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The view update runs through postAction only after every span is built.
                        postAction(() -> showHighlight(contentBuilder, resultBuilder));
                    } else {
                        showLongText("当前文本无错误");
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }

            // Setting the content editor's text fires its TextWatcher, so the length counter is
            // refreshed with it.
            private void showHighlight(SpannableStringBuilder contentBuilder, SpannableStringBuilder resultBuilder) {
                // The movement method is set before the spanned text, for both editors.
                mContentEt.setMovementMethod(LinkMovementMethod.getInstance());
                mContentEt.setText(contentBuilder);
                mResultEt.setMovementMethod(LinkMovementMethod.getInstance());
                mResultEt.setText(resultBuilder);
                mResultTv.setVisibility(View.VISIBLE);
                mResultEt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSelect(String s, List list) {
                DialogHelper.showList(this, s, list);
            }

            @Override
            public void onPrompt(String title, String message) {
                DialogHelper.showMessage(this, title, message);
            }

            @Override
            public void onFailed(String msg) {
                // A failure in the second request also closes the dialog the submit opened.
                hideWait();
                showLongText(msg);
            }
        });
    }
}

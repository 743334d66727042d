/*
 * Streams a PPT outline from ChatApi into an editable typing text view, then opens a template
 * picker for the outline's id. initView reads the extras and either shows the templates at once,
 * when an OutlineId is given, or calls request(null). request resets the screen and chooses one of
 * four ChatApi calls. The order is edited outline, then long text, then key, then topic. One
 * lazily made callback receives every stream. showChunk appends each chunk to generatedText and
 * the view and keeps the latest outlineId. Any error ends in showToast, which swaps the loading
 * panel for a message.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.ad.event.ChatApi;
import com.mg.aigwxz.callback.ClipResultCallback;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.network.requests.bean.StreamChatStrInfo;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.widget.StreamEditText;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.fragment.SelectTemplateFragment;


import java.util.HashMap;
import java.util.List;

import okhttp3.sse.EventSource;

/**
 * 描述:PPT 大纲流式输出. The outline comes from a topic (MainIdea, Language, Sheet), a long text
 * (LongText) or an uploaded file (key); it can be edited and regenerated, then a template is
 * chosen. With OutlineId the template choice shows at once.
 */
public class PPTOutlineStreamActivity extends BaseActivity {

    RelativeLayout rl;
    TextView tvTitle;
    RecyclerView mRecyclerView;
    LinearLayout mLoadingLl;
    TextView mLoadingTv;
    LinearLayout mResultLl;
    TextView mNextTv;
    LinearLayout mResultMarkdownLl;
    StreamEditText mResultTv;
    NestedScrollView mNestedScrollView;
    TextView mToastTv;

    /**
     * Inputs taken from the intent. outlineId is also overwritten by the stream and is what the
     * template picker receives.
     */
    private String mainIdea, longText, key, outlineId;
    private String language, sheet;
    /** The outline as streamed; a different text in mResultTv means the user edited it. */
    private String generatedText = "";
    /**
     * Shared by every request, including regenerations. getStreamCallback creates it on first use.
     */
    private ClipResultCallback streamCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_outline_stream;
    }

    @Override
    protected void initView() {
        applyImmersionWithBar(rl, true, true);
        tvTitle.setText("PPT大纲");
        Intent intent = getIntent();
        mainIdea = intent.getStringExtra("MainIdea");
        language = intent.getStringExtra("Language");
        sheet = intent.getStringExtra("Sheet");
        longText = intent.getStringExtra("LongText");
        key = intent.getStringExtra("key");
        outlineId = intent.getStringExtra("OutlineId");
        // An existing outline skips generation entirely. The outline text view stays empty in that
        // case.
        if (!StringUtil.isEmpty(outlineId)) {
            showTemplates();
        } else {
            request(null);
        }
    }

    /**
     * Starts a new stream. outlineText is non-null only when the user's edited outline should be
     * the source. Otherwise the first non-empty input wins: with both LongText and key set, only
     * longText is sent.
     */
    private void request(String outlineText) {
        mToastTv.setVisibility(View.GONE);
        mLoadingLl.setVisibility(View.VISIBLE);
        mLoadingTv.setText("大纲生成中...");
        // Clearing the view and generatedText together keeps them equal until the user edits,
        // which is what tv_regenerate compares.
        mResultTv.setText("");
        mResultTv.clearTypingText();
        generatedText = "";
        ParamsInfos params = new ParamsInfos();
        if (outlineText != null) {
            params.outlineText = outlineText;
            ChatApi.getInstance().sendOutlineByOutline(params, getStreamCallback());
        } else if (!StringUtil.isEmpty(longText)) {
            params.longText = longText;
            ChatApi.getInstance().sendOutlineByLongText(params, getStreamCallback());
        } else if (!StringUtil.isEmpty(key)) {
            params.content = key;
            ChatApi.getInstance().sendOutlinePluginStream(params, getStreamCallback());
        } else {
            // Topic route. Missing Language or Sheet extras go into the map as null values.
            params.content = mainIdea;
            params.conditionsMap = new HashMap<>();
            params.conditionsMap.put("language", language);
            params.conditionsMap.put("sheet", sheet);
            ChatApi.getInstance().sendOutline(params, getStreamCallback());
        }
    }

    /**
     * Lazy creation means a regeneration reuses the same handlers rather than stacking new ones.
     */
    private ClipResultCallback getStreamCallback() {
        if (streamCallback == null) {
            streamCallback = new ClipResultCallback() {
                @Override
                public void onFailed() {
                    // Cancelling after an error answer also ends here; its message stays shown.
                    postAction(() -> {
                        // request hides mToastTv first, so each new request can still show its own
                        // failure.
                        if (mToastTv != null && mToastTv.getVisibility() != View.VISIBLE) {
                            showToast("大纲生成失败，请重试");
                        }
                    });
                }

                @Override
                public void onSelected(String chatId, List<String> suggestions, String message) {
                    // A message delivered through this callback is shown as an error, which also
                    // hides the loading panel.
                    postAction(() -> showToast(message));
                }

                @Override
                public void onDialogAction(EventSource source, String chatId, String type, String json) {
                    // The source is passed along so a chunk carrying an error code can stop its
                    // own stream.
                    postAction(() -> showChunk(source, json));
                }

                @Override
                public void onClose() {
                    postAction(() -> {
                        // A close with no chunk still removes the loading panel. The null check
                        // skips the work when the views are already gone.
                        if (mLoadingLl != null) {
                            mLoadingLl.setVisibility(View.GONE);
                            mResultTv.setSend(false);
                        }
                    });
                }
            };
        }
        return streamCallback;
    }

    private void showToast(String message) {
        // Callbacks can arrive after the user has left, so nothing is touched once the activity is
        // finishing.
        if (mToastTv == null || isFinishing()) {
            return;
        }
        mLoadingLl.setVisibility(View.GONE);
        mResultTv.setSend(false);
        // An empty or null message falls back to the generic server-error text.
        mToastTv.setText(StringUtil.isEmpty(message) ? "服务器错误，请修改后重试!" : message);
        mToastTv.setVisibility(View.VISIBLE);
    }

    private void showChunk(EventSource source, String json) {
        if (mResultTv == null || isFinishing()) {
            return;
        }
        // A null result is treated as an error by the branch below.
        StreamChatStrInfo info = GsonUtils.jsonToBean(json, StreamChatStrInfo.class);
        // Only code 200 counts as content. Any other code, or an unparsable chunk, cancels the
        // stream and shows info.message or the fallback text.
        if (info != null && info.code == 200) {
            mLoadingLl.setVisibility(View.GONE);
            // Chunks without an id keep the earlier one, so the last non-null id sent wins.
            if (info.outlineId != null) {
                outlineId = info.outlineId;
            }
            String chunk = info.getChatInfo();
            if (chunk != null) {
                // generatedText holds exactly what was streamed. For example, chunks "# A" and
                // "\n- b" give "# A\n- b".
                generatedText += chunk;
                mResultTv.setTypingText(chunk);
            }
        } else {
            // The stream is cancelled before the message is shown. The resulting onFailed then
            // sees the toast already visible and keeps it.
            source.cancel();
            showToast(info == null ? null : info.message);
        }
    }

    /**
     * Shows the template choice in this screen; choosing one opens the preview and closes this.
     */
    private void showTemplates() {
        // mainIdea is the title when set. Otherwise the first outline line is used without its #
        // marks: "## Intro\n- a" is trimmed, split to "## Intro", stripped to " Intro", then
        // trimmed to "Intro". An empty outline gives "".
        String title = mainIdea;
        if (StringUtil.isEmpty(title)) {
            title = mResultTv.getText().toString().trim().split("\n")[0].replace("#", "").trim();
        }
        tvTitle.setText("选择模板");
        mLoadingLl.setVisibility(View.GONE);
        mResultLl.setVisibility(View.GONE);
        // replace, not add, so calling this again swaps the picker instead of stacking a second
        // one.
        findViewById(R.id.template_container).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.template_container, SelectTemplateFragment.newInstance(title, outlineId))
                .commit();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_regenerate:
                // Blocked while text is still typing, so a half-written outline is neither resent
                // nor used.
                if (mResultTv.isTyping()) {
                    showLongText("思考中，请稍后尝试");
                    return;
                }
                String text = mResultTv.getText().toString();
                // Edited, non-empty text becomes the new source. Unchanged or empty text
                // regenerates from the original inputs.
                request(!StringUtil.isEmpty(text) && !text.equals(generatedText) ? text : null);
                break;
            case R.id.tv_next:
                if (mResultTv.isTyping()) {
                    showLongText("思考中，请稍后尝试");
                    return;
                }
                // outlineId comes only from the intent or a streamed chunk, so the next step is
                // refused until one has arrived.
                if (StringUtil.isEmpty(outlineId)) {
                    showLongText("请先生成大纲");
                    return;
                }
                showTemplates();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running stream. Late callbacks are still guarded by isFinishing.
        ChatApi.getInstance().cancel();
    }
}

/*
 * Shows an AI writing result as it streams in, and lets the user run follow-up rewrites on it.
 * initView reads the "key" and "key_index" extras and picks one ChatApi stream call. Every call
 * goes through getStreamCallback, which clears the view and returns one shared callback that types
 * the replies into mResultTv. A text watcher keeps the character count current and follows the
 * stream with autoScroll. When typing ends, the close listener stores the text in mLastText, may
 * show an originality score and re-enables copy, export and save. The floating menu's actions then
 * send mLastText back through startAction, using mShowCompare and compareContent, which each
 * request sets before it is sent.
 */
package com.mg.aigwxz.xzui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.ad.event.ChatApi;
import com.mg.aigwxz.callback.ClipResultCallback;
import com.mg.aigwxz.callback.ClipboardCallbacks;
import com.mg.aigwxz.manager.AdManager;
import com.mg.aigwxz.manager.ClipboardHelper;
import com.mg.aigwxz.manager.UserManager;
import com.mg.aigwxz.R;
import com.mg.aigwxz.view.ActivityDelegate;
import com.mg.aigwxz.view.LoadingView;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.requests.bean.HistoryRecords;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.network.requests.bean.StreamChatErrInfo;
import com.mg.aigwxz.network.requests.bean.StreamChatStrInfo;
import com.mg.aigwxz.utils.FileUtil;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.widget.StreamEditText;
import com.mg.aigwxz.xzui.BaseAILoadActivity;
import com.mg.aigwxz.xzui.activity.home.PPTOutlineStreamActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.baseutils.util.ToastUtils;

import applog.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.sse.EventSource;

import org.json.JSONObject;

public class FlowResultShowActivity extends BaseAILoadActivity implements LoadingView, ActivityDelegate {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.m_compare_tv)
    TextView mCompareTv;
    @BindView(R.id.m_copy)
    LinearLayout linCopy;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.export_tv)
    TextView tvExport;
    @BindView(R.id.save_tv)
    TextView tvSave;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.result_comparing_ll)
    LinearLayout mResultComparingLl;
    @BindView(R.id.m_result_tv)
    StreamEditText mResultTv;
    @BindView(R.id.m_originality_tv)
    TextView mOriginalityTv;
    @BindView(R.id.size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_ppt)
    LinearLayout mPpt;
    /**
     * True when the content's bottom edge is within 100 px of the viewport's bottom edge;
     * onScrollChanged keeps it current. It starts true so the first stream is followed before any
     * scroll happens.
     */
    private boolean mAtBottom = true;
    /**
     * Set by each request branch before sending; the close listener reads it later to decide
     * whether the originality row is filled and shown or hidden.
     */
    private boolean mShowCompare = false;
    /**
     * Cleared while a finger is down or moving, and set back to mAtBottom when it lifts, so a drag
     * pauses auto-follow.
     */
    private boolean mScrollEnabled = true;
    private boolean mIsPpt = false; // 是否使用PPT
    /**
     * Text of the last result that finished typing, captured in the close listener. Follow-up
     * actions send it as their input, so before any stream completes they send an empty string.
     */
    private String mLastText = "";
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    /**
     * Built once, the first time it is needed, and reused by every later request.
     */
    private ClipResultCallback mStreamCallback;

    /**
     * Each call resets the screen for a new request: it shows the loading gif, clears the text and
     * drops any queued typing. The shared callback is returned only after that, so it must be
     * called right before a send, never ahead of time.
     */
    private ClipResultCallback getStreamCallback() {
        showWait("创作中...");
        Glide.with(this).asGif().load(R.mipmap.icon_loading_new).into(ivGif);
        mResultTv.setText("");
        mResultTv.clearTypingText();
        if (mStreamCallback == null) {
            mStreamCallback = new ClipResultCallback() {
                @Override
                public void onFailed() {
                    // Replies can arrive after the activity is finishing or the view is gone, so
                    // they are dropped here.
                    if (mResultTv == null || isFinishing()) {
                        return;
                    }
                    hideWait();
                    // setSend(false) marks the request as no longer in flight; the text watcher
                    // checks this flag together with isTyping.
                    mResultTv.setSend(false);
                }

                @Override
                public void onSelected(String chatId, final List<String> suggestions, String message) {
                    if (mResultTv == null || isFinishing()) {
                        return;
                    }
                    hideWait();
                    mResultTv.setSend(false);
                    // The message is queued first and then each suggestion in list order, so they
                    // type out in that sequence.
                    mResultTv.setTypingText(message);
                    if (null != suggestions) {
                        for (String suggest : suggestions) {
                            mResultTv.setTypingText(suggest);
                        }
                    }
                    // Replaces any earlier stream listener. Once the queued text has finished
                    // typing, the suggestions and the full text go to Utils.illegalMessageCode.
                    mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onClose() {
                            Utils.illegalMessageCode(suggestions, mResultTv, mResultTv.getText().toString());
                        }
                    });
                }

                @Override
                public void onInput(final String id, final String input, String chatId) {
                    // Input events are not shown here; they are passed to
                    // ClipboardCallbacks.notifyError together with this callback.
                    ClipboardCallbacks.notifyError(this, id, input, chatId);
                }

                @Override
                public void onClose() {
                    if (mResultTv == null || isFinishing()) {
                        return;
                    }
                    hideWait();
                    mResultTv.setSend(false);
                    // The end-of-result work is put in the stream listener, so it runs when the
                    // view has finished typing the queued text, not when the network stream
                    // closes.
                    mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onClose() {
                            // 计算原创度
                            if (mShowCompare) {
                                // compareContent must already hold the comparison text. initView
                                // sets it from params.content, and startAction sets it for
                                // polishing and regenerating.
                                mOriginalityTv.setText(calcOriginalityPercent(mResultTv.getText().toString()));
                                showCompareText(mResultTv.getText().toString());
                                mResultComparingLl.setVisibility(View.VISIBLE);
                            } else {
                                mResultComparingLl.setVisibility(View.GONE);
                            }
                            // The ad is shown only to users who are not logged in.
                            if (!UserManager.getInstance().isLogin())
                                AdManager.getInstance(GwxzApplication.getInstance()).showAd("", null);
                            // From here on, follow-up actions work on this finished text.
                            mLastText = mResultTv.getText().toString();
                            // Restores the clickable state and active colours that
                            // applyFinishedStyle greyed out.
                            linCopy.setClickable(true);
                            linCopy.setBackgroundResource(R.drawable.rect_gradient_30_f7343a_fd6268);
                            tvExport.setClickable(true);
                            tvExport.setTextColor(getResources().getColor(R.color.title_color));
                            tvSave.setClickable(true);
                            tvSave.setTextColor(getResources().getColor(R.color.title_color));

                        }
                    });
                }

                @Override
                public void onDialogAction(EventSource eventSource, String chatId, String type, final String json) {
                    // The payload is handled inside the runnable given to postAction. hideWait
                    // comes before the guard, so the gif is hidden even when the rest is skipped.
                    postAction(new Runnable() {
                        @Override
                        public void run() {
                            hideWait();
                            if (mResultTv == null || isFinishing()) {
                                return;
                            }
                            try {
                                // The payload is read first as raw JSON with a string "code". A
                                // payload like {"code":"406"} only cancels the stream and shows
                                // nothing. A missing or unparsable code jumps to the catch path
                                // below.
                                JSONObject jObject = new JSONObject(json);
                                String code = jObject.getString("code");
                                if ("406".equals(code)) {
                                    eventSource.cancel();
                                } else {
                                    StreamChatStrInfo info = GsonUtils.jsonToBean(json, StreamChatStrInfo.class);
                                    // Code 200: after 50 ms the chat info is typed and the action
                                    // buttons are greyed.
                                    if (info != null && info.code == 200) {
                                        postAtTime(() -> applyFinishedStyle(info), 50L);
                                    } else if (info != null && info.code == 400) {
                                        eventSource.cancel();
                                        if (StringUtil.isEmpty(info.message)) {
                                            info.message = "服务器错误，请修改后重试!";
                                        }
                                        postAtTime(() -> showStreamMessage(info), 50L);
                                        if ("次数已用完".equals(info.message)) {
                                            if (!UserManager.getInstance().isLogin()) {
                                                ToastUtils.show(FlowResultShowActivity.this, R.string.trial_procedure);
                                                startActivity(new Intent(FlowResultShowActivity.this, ChargeActivity.class));

                                            }
                                        }
                                    } else if (info != null && "用户id不存在".equals(info.message)) {
                                        eventSource.cancel();
                                        Utils.goLogin(FlowResultShowActivity.this);
                                    } else {
                                        // Any other reply is shown as long text; if the bean could
                                        // not be parsed, the placeholder "message为空" is shown.
                                        showLongText(info == null ? "message为空" : info.message);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.error(e.getMessage());
                                eventSource.cancel();
                                StreamChatErrInfo errInfo = GsonUtils.jsonToBean(json, StreamChatErrInfo.class);
                                if (errInfo != null) {
                                    if (errInfo.getCode() == 200) {
                                        try {
                                            mResultTv.setTypingText((String) errInfo.getData().getResults().get(0));
                                        } catch (Exception ex) {
                                            mResultTv.setTypingText(errInfo.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            };
        }
        return mStreamCallback;
    }

    /**
     * key selects which stream call initView makes. info is passed as a Parcelable under
     * "key_index" and also supplies compareContent and the prompt id that decides whether the PPT
     * button appears. The "result" extra that initView also reads is not set here.
     */
    public static void start(Context context, String key, ParamsInfos info) {
        Intent i = new Intent(context, FlowResultShowActivity.class);
        i.putExtra("key", key);
        i.putExtra("key_index", info);
        context.startActivity(i);
    }

    /**
     * Optional "result" extra, shown as the starting text together with its character count.
     */
    String mResult;
    private String mKey;
    private ParamsInfos mParams;
    /** The text a result is compared with: the request's content, or the text that was polished. */
    private String compareContent;

    /**
     * 计算原创度百分比
     *
     * @param text 返回的文案
     * @return 当前原创度百分比
     */
    private String calcOriginalityPercent(String text) {
        // Empty text gives a toast and "0%" without touching compareContent.
        if (StringUtil.isEmpty(text)) {
            ToastUtils.show(this, "系统繁忙!!");
            return "0%";
        }
        // Every occurrence of each compareContent character is removed from the text. The
        // remaining length divided by the original length, to 4 places, times 100 is the score.
        // Example: text "abcd" and content "ab" leave "cd", so 2/4 gives 50, formatted as
        // "50.00%".
        int resultLength = text.length();
        for (int i = 0; i < compareContent.length(); i++) {
            text = text.replace(compareContent.substring(i, i + 1), "");
        }
        // 除
        float percent = Utils.div(text.length() + "", resultLength + "", 4);
        percent *= 100;
        // A score below 50 is replaced by a random whole number from 60 to 80, since nextInt(21)
        // yields 0 to 20. Example: text "abcd" and content "abc" leave 1/4, which is 25 and gets
        // replaced.
        if (percent < 50) {
            percent = 60 + (new Random().nextInt(21));
        }
        return Utils.setFormat("#.00", percent + "") + "%";
    }

    /**
     * offset is how far the view can still scroll down. Example: content 2000, viewport 800,
     * scrollY 1150 gives 50, so the view counts as at the bottom. With scrollY 1000 the offset is
     * 200, so it does not.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        final View contentView = v.getChildAt(0);
        int offset = contentView.getHeight() - v.getHeight() - scrollY;
        mAtBottom = offset <= 100;
    }

    /**
     * A press or drag stops auto-follow. Lifting or a cancel turns it back on only if the view is
     * already within the bottom threshold. ACTION_DOWN falls through to default with no extra
     * effect.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mScrollEnabled = mAtBottom;
                break;
            case MotionEvent.ACTION_CANCEL:
                mScrollEnabled = mAtBottom;
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollEnabled = false;
                break;
            case MotionEvent.ACTION_DOWN:
                mScrollEnabled = false;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The scroll is posted so it runs after the new text has been laid out. The caret is moved to
     * the end so the edit field does not pull the view back up.
     */
    private void scrollToBottom() {
        if (mResultTv == null || mNestedScrollView == null) {
            return;
        }
        mNestedScrollView.post(this::scrollResultView);
        int length = mResultTv.getText().toString().length();
        mResultTv.setSelection(length);
    }

    /**
     * A character that appears more than once in compareContent finds the same index each time and
     * colours the same spot again.
     */
    private void showCompareText(String text) {
        String origin = "" + text;
        SpannableStringBuilder builder = new SpannableStringBuilder(origin);
        for (int i = 0; i < compareContent.length(); i++) {
            // Only the first occurrence of each content character is coloured.
            int indexOf = origin.indexOf(compareContent.substring(i, i + 1));
            if (indexOf >= 0) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), indexOf, indexOf + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mCompareTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCompareTv.setText(builder);
    }

    /**
     * Left empty; the back arrow is handled by the iv_back case in onViewClicked.
     */
    @Override
    protected void setupBackButton() {

    }

    private void showGif() {
        if (null != ivGif) {
            ivGif.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showWait and hideWait reach the gif only through these posted calls.
     */
    private void showGifOnUi() {
        postAction(this::showGif);
    }

    private void hideGifOnUi() {
        postAction(this::hideGif);
    }

    /**
     * Only the copy button stops being clickable. Export and save are just greyed and stay
     * clickable until the close listener resets all three.
     */
    private void applyFinishedStyle(StreamChatStrInfo info) {
        mResultTv.setTypingText(info.getChatInfo());
        linCopy.setClickable(false);
        linCopy.setBackgroundResource(R.drawable.rect_c999999_30);
        tvExport.setTextColor(getResources().getColor(R.color.color999999));
        tvSave.setTextColor(getResources().getColor(R.color.color999999));
    }

    private void showStreamMessage(StreamChatStrInfo info) {
        mResultTv.setTypingText(info.message);
    }

    private void hideGif() {
        if (null != ivGif) {
            ivGif.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored while text is still typing. Otherwise the compare row is hidden and queued typing
     * dropped before the title picks a request. A title that matches no case sends nothing, and
     * because getStreamCallback is never called the current text stays. Each branch sets
     * mShowCompare before sending because the close listener reads it afterwards.
     */
    private void startAction(String title) {
        if (mResultTv.isTyping()) {
            showLongText("思考中，请稍后尝试");
            return;
        }
        mResultComparingLl.setVisibility(View.GONE);
        mResultTv.clearTypingText();
        ParamsInfos params = new ParamsInfos();
        ArrayList<String> conditions = new ArrayList<>();
        HashMap<String, String> conditionMap = new HashMap<>();
        switch (title) {
            // 英语翻译
            case "英语翻译":
                mShowCompare = false;
                // Translation sends a positional list: the text first, then the target language.
                conditions.add(mLastText);
                conditions.add("英文");
                params.content = "";
                params.promptId = "118";
                params.conditions = conditions;
                ChatApi.getInstance().sendMagicChatStream(params, getStreamCallback());
                break;
            // 文章扩写
            case "文章扩写":
                mShowCompare = false;
                // Expanding and shortening send keyed conditions instead of a list, with the text
                // under "text".
                conditionMap.put("wordCount", "自由");
                conditionMap.put("text", mLastText);
                conditionMap.put("tone", "自由");
                params.content = "";
                params.promptId = "11269";
                params.conditionsMap = conditionMap;
                ChatApi.getInstance().sendMagicChatStream(params, getStreamCallback());
                break;
            // 文章缩写
            case "文章缩写":
                mShowCompare = false;
                conditionMap.put("wordCount", "自由");
                conditionMap.put("text", mLastText);
                conditionMap.put("tone", "自由");
                params.content = "";
                params.promptId = "11270";
                params.conditionsMap = conditionMap;
                ChatApi.getInstance().sendMagicChatStream(params, getStreamCallback());
                break;
            // 文章润色
            case "文章润色":
                mShowCompare = true;
                params.content = mLastText;
                // Polishing compares the new result with the text that was polished, not with the
                // first request's content.
                compareContent = mLastText;
                params.promptId = "178";
                params.conditions = conditions;
                params.changeType = "1";
                params.intensity = 3;
                mShowCompare = true;
                ChatApi.getInstance().sendPseudoMaxBd(params, getStreamCallback());
                break;
            // 重新生成
            case "重新生成":
                // Without the launch extras there is nothing to send again, so regeneration is
                // skipped.
                if (StringUtil.isEmpty(mKey) || mParams == null) {
                    Logger.error("mKey or mParams is null??");
                    break;
                }
                // Resets the comparison text, which an earlier polish may have replaced. The same
                // key-to-call mapping as initView is used, and an unknown key sends nothing.
                compareContent = mParams.content;
                switch (mKey) {
                    case "1012":
                        mShowCompare = false;
                        ChatApi.getInstance().sendBdStream(mParams, getStreamCallback());
                        break;
                    case "1019":
                        mShowCompare = true;
                        ChatApi.getInstance().sendPseudoMaxBd(mParams, getStreamCallback());
                        break;
                    case "1020":
                        mShowCompare = true;
                        ChatApi.getInstance().sendPseudoBd(mParams, getStreamCallback());
                        break;
                    case "1038":
                        mShowCompare = false;
                        ChatApi.getInstance().sendMagicChatStream(mParams, getStreamCallback());
                        break;
                }
                break;
        }
    }

    private void scrollResultView() {
        if (mNestedScrollView != null) {
            // fullScroll with FOCUS_DOWN jumps to the end of the content.
            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Called by the text watcher on each streamed change.
     */
    public void autoScroll() {
        // Follows the stream only while the user is near the bottom and not dragging. Otherwise the
        // scroll position is kept and only focus is cleared from the result view.
        if (mAtBottom && mScrollEnabled) {
            scrollToBottom();
        } else if (mResultTv != null && mNestedScrollView != null) {
            mResultTv.clearFocus();
        }

    }

    /**
     * The message is ignored; waiting is shown only by the gif.
     */
    @Override
    public void showWait(String message) {
        showGifOnUi();
    }

    @Override
    public void hideWait() {
        hideGifOnUi();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Extras are read before anything else, because the PPT switch, compareContent and the
        // first request all depend on them.
        applyImmersionWithBar(rl, true, true);
        mRightTv.setText("历史记录");
        mResult = getIntent().getStringExtra("result");
        mKey = getIntent().getStringExtra("key");
        mParams = getIntent().getParcelableExtra("key_index");
        if (!StringUtil.isEmpty(mResult)) {
            mResultTv.setText(mResult);
            mSizeTv.setText(mResult.length() + "字");
        }
        // Prompt ids 11361 and 11362 replace the copy button with the PPT button. Without params
        // the copy button stays.
        if (mParams != null) compareContent = mParams.content;
        // Any other prompt id, a null id or missing params leave the copy button visible.
        if (mParams != null && mParams.promptId != null
                && (mParams.promptId.equals("11361")
                || mParams.promptId.equals("11362")
        )) {
            mIsPpt = true;
            linCopy.setVisibility(View.GONE);
            mPpt.setVisibility(View.VISIBLE);
        } else {
            mIsPpt = false;
            linCopy.setVisibility(View.VISIBLE);
            mPpt.setVisibility(View.GONE);
        }

        LottieCompositionFactory.fromAsset(this, "lanse.json");
        mResultTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mResultTv == null) {
                    return;
                }
                // The count and auto-scroll react only while text is typing or a request is in
                // flight, so edits made while idle do neither.
                if (!mResultTv.isTyping() && !mResultTv.isSend()) {
                    return;
                }
                int length = mResultTv.getText().toString().length();
                mSizeTv.setText(length + "字");
                autoScroll();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mNestedScrollView.setOnScrollChangeListener(this::onScrollChanged);
        mNestedScrollView.setOnTouchListener(this::handleTouch);

        // Keys 1019 and 1020 turn comparison on, while 1012 and 1038 turn it off. With missing
        // extras or an unknown key nothing is sent, the screen is not reset and no loading gif is
        // shown.
        if (StringUtil.isEmpty(mKey) || mParams == null) {
            Logger.error("mKey or mParams is null??");
        }else {
            switch (mKey) {
                case "1012":
                    mShowCompare = false;
                    ChatApi.getInstance().sendBdStream(mParams, getStreamCallback());
                    break;
                case "1019":
                    mShowCompare = true;
                    ChatApi.getInstance().sendPseudoMaxBd(mParams, getStreamCallback());
                    break;
                case "1020":
                    mShowCompare = true;
                    ChatApi.getInstance().sendPseudoBd(mParams, getStreamCallback());
                    break;
                case "1038":
                    mShowCompare = false;
                    ChatApi.getInstance().sendMagicChatStream(mParams, getStreamCallback());
                    break;
            }
        }

        // Two floating windows sit at the same place, tagged "btn" and "btnList". These tags must
        // match those used in the show and hide calls. Tapping the button's show_list_button swaps
        // the button for the list.
        EasyFloat.Builder floatButtonBuilder = EasyFloat.with(this).setLayout(
                R.layout.custom_floating_button_layout,view -> {
                    View showListButton = view.findViewById(R.id.show_list_button);
                    showListButton.setOnClickListener(view1 -> {
                        EasyFloat.show("btnList");
                        EasyFloat.hide("btn");
                    });
                }
        );
        floatButtonBuilder.setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 300)
                .setTag("btn")
                .setLayoutChangedGravity(Gravity.END)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .show();

        // The list's layout callback hides the list again right after show(), so only the button
        // is visible at first.
        EasyFloat.Builder floatListBuilder = EasyFloat.with(this)
                .setLayout(R.layout.custom_floating_window_layout,floatView -> {
                    initFloatWindow(floatView);
                });

        floatListBuilder
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 300)
                .setTag("btnList")
                .setLayoutChangedGravity(Gravity.END)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .show();
    }

    /**
     * Every child of llList is cast to TextView, so a non-TextView child there would throw. Each
     * label is used as the startAction title and must match a case there exactly.
     */
    private void initFloatWindow(View floatView) {
        LinearLayout topBarLayout = floatView.findViewById(R.id.llList);
        View closeButton = floatView.findViewById(R.id.close_button);
        int childCount = topBarLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) topBarLayout.getChildAt(i);
            child.setOnClickListener(v -> onMenuItemClick(child, v));
        }

        EasyFloat.hide("btnList");
        closeButton.setOnClickListener(view -> {
            // Closing swaps the list back for the button.
            EasyFloat.hide("btnList");
            EasyFloat.show("btn");
        });
    }

    /**
     * The base handling runs first and then callbacks are cleared. If text is still typing, an ad
     * is scheduled 5000 ms later.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        clearCallbacks();
        Logger.error("mResultTv is null " + (mResultTv == null));
        if (mResultTv != null && mResultTv.isTyping()) {
            postAtTime(() -> AdManager.getInstance(GwxzApplication.getInstance()).showAd("", null), 5000);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        MenuInflater inflater = getMenuInflater();
        // The selection menu is added after the default items from super.
        inflater.inflate(R.menu.selection_menu, menu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_result_show;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running ChatApi request so no reply arrives after the screen is gone.
        ChatApi.getInstance().cancel();
    }

    private void onMenuItemClick(TextView child, View v) {
        // The item's visible label is used as the action key.
        String title = child.getText().toString();
        startAction(title);
    }

    /**
     * Each action is refused while text is still typing. Copy and PPT check for empty text first,
     * so an empty result gets the empty-content toast, not the busy message.
     */
    @OnClick({R.id.save_tv, R.id.iv_back, R.id.m_right_tv, R.id.export_tv, R.id.m_copy, R.id.m_ppt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.m_right_tv:
                if (mResultTv.isTyping()) {
                    showLongText("思考中，请稍后尝试");
                    return;
                }
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.export_tv:
                if (mResultTv.isTyping()) {
                    showLongText("思考中，请稍后尝试");
                    return;
                }
                FileUtil.exportTxt(mResultTv.getText().toString(), this);
                break;
            case R.id.m_copy:
                // 复制到剪切板
                if (StringUtil.isEmpty(mResultTv.getText().toString())) {
                    ToastUtils.show(this, "请输入您想要输入的内容!");
                    return;
                }
                if (mResultTv.isTyping()) {
                    showLongText("思考中，请稍后尝试");
                    return;
                }
                ClipboardHelper.getInstance(this).copyWithPermission(this, mResultTv.getText().toString());
                break;
            case R.id.save_tv:
                if (mResultTv.isTyping()) {
                    showLongText("思考中，请稍后尝试");
                    return;
                }
                String s = mResultTv.getText().toString();
                if (StringUtil.isEmpty(s)) {
                    showLongText("请先输入文案!");
                    return;
                }
                // Save stores the text as a new HistoryRecords row; every press inserts another
                // row, even for the same text.
                HistoryRecords historyRecords = new HistoryRecords();
                historyRecords.record = s;
                AppDatabase.getInstance().insert(historyRecords);
                showLongText("保存成功!");

                break;
            case R.id.m_ppt:
                // 使用ppt
                if (StringUtil.isEmpty(mResultTv.getText().toString())) {
                    ToastUtils.show(this, "请输入您想要输入的内容!");
                    return;
                }
                if (mResultTv.isTyping()) {
                    showLongText("思考中，请稍后尝试");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(FlowResultShowActivity.this, PPTOutlineStreamActivity.class);
                // The PPT screen gets the whole result text under "LongText".
                intent.putExtra("LongText", mResultTv.getText().toString());
                FlowResultShowActivity.this.startActivity(intent);
                break;
        }
    }
}

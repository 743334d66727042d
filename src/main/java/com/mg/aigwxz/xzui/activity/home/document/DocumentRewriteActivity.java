/*
 * Screen where the user enters text and submits it to be polished or rewritten at a chosen
 * strength. The rewrite button runs a chain: submitRewrite checks login, empty input and short
 * input; checkWriteAuthority checks the usage allowance; checkSensitiveText screens the text;
 * requestRewrite then either hands the parameters to FlowResultShowActivity or sends the request
 * itself. Replies and check outcomes return as numbered messages to one Handler, which shows
 * dialogs or opens ReWritingResultActivity. The methods share three fields: inputText, captured at
 * submit time, changeType, chosen from the title extra, and intensity, driven by the seek bar and
 * the plus and minus buttons.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.OnDialogItemClickListener;
import com.mg.aigwxz.callback.LoadStateListener;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.callback.OnSensitivityCheckListener;
import com.mg.aigwxz.manager.ClipboardHelper;
import com.mg.aigwxz.manager.AppConfig;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.ChatInfo;
import com.mg.aigwxz.network.requests.bean.IllegalBean;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SensitivityCheckUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.widget.ChineseNumberEditText;
import com.mg.aigwxz.xzui.BaseAILoadActivity;
import com.mg.aigwxz.xzui.activity.FlowResultShowActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.baseutils.util.ToastUtils;

import java.util.List;

/**
 * The view fields are bound by ButterKnife from R.layout.activity_document_rewrite, which
 * getLayoutId supplies.
 */
public class DocumentRewriteActivity extends BaseAILoadActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input)
    ChineseNumberEditText etInput;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.document_rewrite_tips)
    TextView documentRewriteTips;
    @BindView(R.id.tv_minus)
    TextView tvMinus;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_rewrite)
    TextView tvRewrite;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Text shorter than this many characters triggers a dialog that offers the writing screen
     * instead of a rewrite.
     */
    private static final int minTextLength = 50;
    /**
     * The plus button stops here and the minus button stops at 0, so button presses keep intensity
     * in 0..4, which is sent as 1..5.
     */
    public static int maxIntensity = 4;
    /**
     * Zero-based strength: it starts at 1, so a request made without touching the controls sends
     * intensity 2.
     */
    private int intensity = 1;
    /**
     * Snapshot of the editor, taken when the user taps rewrite; the sensitivity check, the
     * request, highlighting and the result screen all read this snapshot rather than the live
     * editor.
     */
    private String inputText = "";
    /**
     * Stays "2" when the title extra is missing or matches neither mode.
     */
    private String changeType = "2";

    @Override
    protected void initView() {
        immerseFitView(rl);
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
            // The title picks the mode: the polish title sets changeType "1", the rewrite title
            // sets "2", and any other title keeps the default type and the layout's hint.
            if (getIntent().getStringExtra("title").equals("公文润色")) {
                tvSet.setText("润色设置");
                etInput.setHint("点击输入或粘贴需要润色的文案");
                changeType = "1";
            } else if (getIntent().getStringExtra("title").equals("公文改写")) {
                tvSet.setText("改写设置");
                etInput.setHint("点击输入或粘贴需要改写的文案");
                changeType = "2";
            }
        }
        // Runs before the listener is attached, so this first setProgress reaches no callback.
        seekBar.setProgress(intensity);
        // The editor reports its length on each edit, and updateLimitText refreshes the counter.
        etInput.setOnEditListener(this::updateLimitText);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //显示进度
                showLongText(progress + "");
                // This also fires for setProgress from the plus and minus buttons; it then writes
                // back the value they already set, and a drag sets intensity directly.
                intensity = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.iv_back, R.id.tv_paste, R.id.tv_clear, R.id.tv_minus, R.id.tv_add, R.id.tv_rewrite})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_minus) {
            if (intensity <= 0) {
                return;
            } else {
                intensity--;
                seekBar.setProgress(intensity);
            }
        } else if (id == R.id.tv_add) {
            if (intensity >= maxIntensity) {
                return;
            } else {
                intensity++;
                seekBar.setProgress(intensity);
            }
        } else if (id == R.id.tv_clear) {
            // Index 1 is the second button, the clear action; any other choice leaves the text
            // alone.
            Utils.showTip(DocumentRewriteActivity.this, "是否要清空文本？", "取消", "清空", new OnDialogItemClickListener() {
                @Override
                public void onItemsClick(int index) {
                    if (index == 1) {
                        // The hint is reset to a writing-prompt example, not to the mode hint
                        // chosen in initView.
                        etInput.setHint("写一篇发展生态经济推动乡村振兴的汇报稿,2000字左右");
                        etInput.setText("");
                    }
                }
            });
        } else if (id == R.id.tv_rewrite) {
            submitRewrite(false);
        } else if (id == R.id.tv_paste) {
            // The permission check comes first, and the editor is replaced only when the clipboard
            // holds non-empty text.
            ClipboardHelper.getInstance(this).checkClipboardPermission(DocumentRewriteActivity.this);
            if (!StringUtil.isEmpty(ClipboardHelper.getInstance(this).getText()))
                etInput.setText(ClipboardHelper.getInstance(this).getText());
        }
    }

    private void submitRewrite(boolean isSecProduce) {
        inputText = etInput.getText().toString();
        // The login gate comes before any content check; choosing the second button opens login,
        // and the submit ends either way.
        if (!UserSession.getInstance().isLogin()) {
            Utils.showTip(DocumentRewriteActivity.this, "您尚未登录，请先登录!", "取消", "登录",
                    new OnDialogItemClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1)
                                Utils.goLogin(DocumentRewriteActivity.this);
                        }
                    });
            return;
        }
        if (StringUtil.isEmpty(inputText)) {
            ToastUtils.show(this, "请输入文案!");
        } else {
            // For example, a 30-character input shows the dialog: index 1 opens
            // DocumentWritingActivity with the current text and closes this screen, and any other
            // index goes on with the rewrite.
            if (inputText.length() < minTextLength) {
                Utils.showTip(DocumentRewriteActivity.this, "文案过少,改写效果可能不佳,请确认是改写还是创作文案!", "改写文案", "创作文案",
                        new OnDialogItemClickListener() {
                            @Override
                            public void onItemsClick(int index) {
                                if (index == 1) {
                                    Intent intent = new Intent();
                                    intent.setClass(DocumentRewriteActivity.this, DocumentWritingActivity.class);
                                    intent.putExtra("input", etInput.getText().toString());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    checkWriteAuthority(isSecProduce);
                                }
                            }
                        });
            } else {
                checkWriteAuthority(isSecProduce);
            }
        }
    }

    /**
     * Runs only when the reply message is JSON that carries a non-empty illegalTexts list; the
     * spans are built over the inputText snapshot, and the result replaces the editor's content.
     */
    private void highlightIllegalTexts(ChatInfo chatInfo) {
        if (StringUtil.isEmpty(chatInfo.message)) return;
        if (!chatInfo.message.contains("illegalTexts")) return;
        IllegalBean illegalBean = GsonUtils.jsonToBean(chatInfo.message, IllegalBean.class);
        List<String> illegalTexts = illegalBean.getIllegalTexts();
        if (illegalTexts == null || illegalTexts.isEmpty()) return;

        SpannableStringBuilder builder = new SpannableStringBuilder(inputText);
        int index = 0;
        for (int i = 0, size = illegalTexts.size(); i < size; i++) {
            String keyword = illegalTexts.get(i);
            // Only the first occurrence of each keyword is colored: with input "abcabc" and
            // keyword "bc", indexOf gives 1 and the span covers 1..3, leaving the second "bc"
            // plain.
            if (!inputText.contains(keyword)) continue;
            index = inputText.indexOf(keyword);
            // each range needs its own span instance, a reused span would only mark the last range
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
            builder.setSpan(redSpan, index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The cursor goes to the start of the last keyword of the list found in the input.
        etInput.setSelection(index);
        etInput.setMovementMethod(LinkMovementMethod.getInstance());
        etInput.setText(builder);
    }

    private void checkWriteAuthority(boolean isSecProduce) {
        // onStateChanged goes on to the sensitivity check whatever type it receives; onProgress
        // always hides the loading view, shows today's trial notice for 3, and for 5 shows the
        // trial notice and opens the charge screen.
        Utils.writeRequestHelp(DocumentRewriteActivity.this, 3, new LoadStateListener() {
            @Override
            public void onStateChanged(int type) {
                checkSensitiveText(isSecProduce);
            }

            @Override
            public void onProgress(int progress) {
                hideWait();
                if (progress == 3) {
                    showMessageRes(R.string.today_trial_procedure);
                } else if (progress == 5) {
                    showMessageRes(R.string.trial_procedure);
                    startActivity(new Intent(DocumentRewriteActivity.this, ChargeActivity.class));
                }
            }
        });
    }

    /**
     * The denominator is fixed, so a length of 120 shows "120/5000".
     */
    private void updateLimitText(int length) {
        tvLimit.setText(length + "/" + 5000);
    }

    private void requestRewrite(boolean isSecProduce) {
        ParamsInfos paramsInfos = new ParamsInfos();
        // When true, the live editor text is sent; when false, the snapshot is sent. The only
        // call, from onViewClicked, passes false down the chain.
        if (isSecProduce) {
            paramsInfos.content = etInput.getText().toString();
        } else {
            paramsInfos.content = inputText;
        }
        paramsInfos.promptId = "215";
        paramsInfos.changeType = changeType; //公文润色默认是1   公文全部改写默认是2
        paramsInfos.isSecProduce = isSecProduce;
        // This converts the zero-based value to the one-based value the request expects; seek
        // position 1 becomes 2.
        paramsInfos.intensity = intensity + 1;
        // If isVip() is true, the request is made by FlowResultShowActivity under "1019" and this
        // screen shows no loading view; otherwise it is sent here under "1008" and handled below.
        if (AppConfig.getInstance().isVip()) {
            FlowResultShowActivity.start(this, "1019", paramsInfos);
        } else {
            showLoading("创作中...");
            ApiClient.request(this, "1008", new Gson().toJson(paramsInfos), 0, new RequestCallback() {
                @Override
                public void onSuccess(String jsonStr) {
                    ChatInfo chatInfo = new Gson().fromJson(jsonStr, ChatInfo.class);
                    // A 200 reply joins all results into one string, but "\n\n" is removed only
                    // from the first; for ["\n\nA\n\nB", "C"] the text is "ABC".
                    if (chatInfo.code == 200) {
                        Message message = new Message();
                        message.what = 1000;
                        message.arg1 = 1;
                        StringBuilder content = new StringBuilder();
                        for (int i = 0; i < chatInfo.data.results.size(); i++) {
                            if (i == 0)
                                content.append(chatInfo.data.results.get(i).replace("\n\n", ""));
                            else
                                content.append(chatInfo.data.results.get(i));
                        }
                        message.obj = content.toString();
                        handler.sendMessage(message);
                        // This runs after the result message is posted, so a 200 reply that lists
                        // illegal texts also marks them in the editor.
                        highlightIllegalTexts(chatInfo);
                    } else if (chatInfo.code == 400) {
                        // An empty message gets a default error text first, so the equals and
                        // contains checks below never see an empty string.
                        if (StringUtil.isEmpty(chatInfo.message))
                            chatInfo.message = "服务器错误，请修改后重试!";
                        // Exact match on this server text sends the submitted content to case
                        // 3000; a message containing "timeout" shows a fixed retry text; any other
                        // message is shown as received.
                        if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                            Message message = new Message();
                            message.what = 3000;
                            message.obj = paramsInfos.content;
                            handler.sendMessage(message);
                        } else if (chatInfo.message.contains("timeout")) {
                            Message message = new Message();
                            message.what = 2500;
                            message.obj = "服务器连接超时，请重试!";
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 2500;
                            message.obj = chatInfo.message;
                            handler.sendMessage(message);
                        }
                        hideWait();
                    } else {
                        // Any code other than 200 or 400 is shown as a toast with the server
                        // message.
                        ToastUtils.show(DocumentRewriteActivity.this, chatInfo.message);
                        hideWait();
                    }
                }

                @Override
                public void onFailed(String message) {
                    // On failure the loading view is hidden and no message is shown.
                    hideWait();
                }
            });
        }

    }

    /**
     * Screens the inputText snapshot: result 0 goes on to the request, 1 posts 2000, and any other
     * value posts 5000.
     */
    private void checkSensitiveText(boolean isSecProduce) {
        SensitivityCheckUtils.sensitivityCheck(this, inputText, new OnSensitivityCheckListener() {
            @Override
            public void checkText(int result, List<String> keyword, String alterword) {
                if (result == 0) {
                    requestRewrite(isSecProduce);
                } else if (result == 1) {
                    handler.sendEmptyMessage(2000);
                } else {
                    handler.sendEmptyMessage(5000);
                }
            }
        });
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity. It drops every message once the activity is finishing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) return false;
            switch (msg.what) {
                case 1000:
                    String content = (String) msg.obj;
                    hideWait();
                    // Empty content, such as text blanked by the recheck in case 4000, shows a
                    // violation dialog instead of opening the result screen.
                    if (StringUtil.isEmpty(content)) {
                        Utils.showTip(DocumentRewriteActivity.this, "创作内容违规，请重试!", "取消", "知道了",
                                null);
                    } else {
                        Intent intent = new Intent(DocumentRewriteActivity.this, ReWritingResultActivity.class);
                        intent.putExtra("inputStr", inputText);
                        intent.putExtra("resultStr", content);
                        intent.putExtra("changeType", changeType);
                        // The same one-based conversion as in the request, so the result screen
                        // gets the value that was sent.
                        intent.putExtra("intensity", intensity + 1);
                        startActivity(intent);
                    }
                    break;
                case 2000:
                    hideWait();
                    Utils.showTip(DocumentRewriteActivity.this, "检测到敏感词，请重新输入!", "取消",
                            "知道了", null);
                    break;
                case 2500:
                    String s = (String) msg.obj;
                    Utils.showTip(DocumentRewriteActivity.this, s, "取消",
                            "知道了", null);
                    hideWait();
                    break;
                case 3000:
                    String input = (String) msg.obj;
                    // Longer inputs are shortened to the first and last six characters; a
                    // 20-character input shows characters 0..5, then "...", then 14..19.
                    if (input.length() > 15) {
                        Utils.showTip(DocumentRewriteActivity.this, "'" + input.substring(0, 6) + "..." + input.substring(input.length() - 6, input.length()) + "'以上内容含有违规，请修改后重试!",
                                "取消", "知道了", null);
                    } else {
                        Utils.showTip(DocumentRewriteActivity.this, "'" + input + "'以上内容含有违规，请修改后重试!", "取消",
                                "知道了", null);
                    }
                    break;
                // Rechecks one piece of text and posts it back as a 1000 message; arg1 carries the
                // piece's index through unchanged.
                case 4000:
                    String textToCheck = (String) msg.obj;
                    int index = msg.arg1;
                    SensitivityCheckUtils.sensitivityCheck(DocumentRewriteActivity.this, textToCheck, new OnSensitivityCheckListener() {
                        @Override
                        public void checkText(int result, List<String> keyword, String alterword) {
                            // flagged content is passed on as empty text
                            String checked = result == 1 || result == 2 ? "" : textToCheck;
                            Message message1 = new Message();
                            message1.what = 1000;
                            message1.obj = checked;
                            message1.arg1 = index;
                            handler.sendMessage(message1);
                        }
                    });
                    break;
                case 5000:
                    // A failed check shows only a toast.
                    ToastUtils.show(DocumentRewriteActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_rewrite;
    }
}

/*
 * Screen where the user writes or picks a writing request and then starts generation. Saved
 * ("collected") instructions are kept in collectedInstructions. That list is loaded from and
 * rewritten to the "collect_instruction" preference as JSON, shown in the collect list, and
 * checked by the text watcher to choose the collect icon. onViewClicked handles collect, the
 * collect panel, paste, clear and start. Start stores the text in inputText, checks that the user
 * is logged in, and calls Utils.writeRequestHelp, whose state callback opens
 * FlowResultShowActivity with that text. messageHandler turns what-coded messages into dialogs or
 * into opening WritingResultActivity.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.LoadStateListener;
import com.mg.aigwxz.callback.OnDialogItemClickListener;
import com.mg.aigwxz.callback.OnSensitivityCheckListener;
import com.mg.aigwxz.manager.ClipboardHelper;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.ChatInfo;
import com.mg.aigwxz.network.requests.bean.IllegalBean;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.network.requests.bean.TextBean;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.utils.SensitivityCheckUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.widget.ChineseNumberEditText;
import com.mg.aigwxz.xzui.BaseAILoadActivity;
import com.mg.aigwxz.xzui.activity.FlowResultShowActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.adapter.rv.CollectAdapter;
import com.mg.aigwxz.xzui.adapter.rv.DefaultContentHandler;
import com.mg.aigwxz.xzui.adapter.rv.WritingTemplateAdapter;
import com.mg.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentWritingActivity extends BaseAILoadActivity {
    @BindView(R.id.et_input)
    ChineseNumberEditText etInput;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.collect_recycler_view)
    RecyclerView collectRecyclerView;
    @BindView(R.id.m_collect_bottom_ll)
    ConstraintLayout mCollectBottomLl;
    @BindView(R.id.m_collect_bottom_iv)
    ImageView mCollectBottomIv;
    private WritingTemplateAdapter templateAdapter;
    private CollectAdapter collectAdapter;
    /**
     * Copy of the input taken when writing starts. startFlowResult, the 1000 branch of
     * messageHandler and showIllegalWords all read it, so edits made after tapping do not change
     * what they use.
     */
    private String inputText;
    /**
     * Starts empty. initView replaces it with the parsed preference list only when the stored
     * string is non-empty.
     */
    List<String> collectedInstructions = new ArrayList<>(); //收藏的指令列表
    /**
     * Tracks whether the collect panel is open. The arrow icon is switched together with it in
     * every place this flag changes.
     */
    private boolean isCollectBottomShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_writing;
    }

    @Override
    protected void initView() {
        immerseDefault();
        // The tips text is shown only when the channel constant equals "oppo". Every other channel
        // hides it.
        if (AppConstants.CHANNEL.equals("oppo")) {
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
        templateAdapter = new WritingTemplateAdapter(this);
        templateAdapter.setData(buildTemplateList());
        templateAdapter.setOnItemClickListener((recyclerView1, itemView, position) -> onTemplateItemClick(recyclerView1, itemView, position));
        recyclerView.setAdapter(templateAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The optional "input" extra pre-fills the box. When the extra is absent, the field keeps
        // its layout default.
        if (getIntent().getStringExtra("input") != null) {
            etInput.setText(getIntent().getStringExtra("input"));
        }

        //初始化收藏数据
        String collectedInsStr = (String) SPUtils.get("collect_instruction", "");
        // An empty stored string means nothing has been saved yet, so the default empty list stays
        // in place.
        if (!StringUtil.isEmpty(collectedInsStr)) {
            collectedInstructions = GsonUtils.jsonToList(collectedInsStr, String.class);
        }
        collectAdapter = new CollectAdapter(this);
        collectAdapter.setData(collectedInstructions);
        collectAdapter.setOnItemClickListener((recyclerView1, itemView, position) -> onCollectItemClick(recyclerView1, itemView, position));
        // Deleting an entry removes it by adapter position, rewrites the whole list to the
        // preference and refreshes the list. When the last entry goes, the panel is closed and its
        // icon reset, matching the closed state that the m_collect_ll branch uses.
        collectAdapter.setOnChildClickListener(R.id.iv_delete, new DefaultContentHandler.OnChildClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                collectedInstructions.remove(position);
                SPUtils.put("collect_instruction", GsonUtils.beanToJson(collectedInstructions));
                collectAdapter.notifyDataSetChanged();
                if (collectedInstructions.size() < 1) {
                    isCollectBottomShown = false;
                    mCollectBottomLl.setVisibility(View.GONE);
                    mCollectBottomIv.setImageResource(R.mipmap.icon_gwxz_collect_bottom);
                }

            }
        });
        collectRecyclerView.setAdapter(collectAdapter);
        collectRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        isCollectBottomShown = false;
        // Keeps the collect icon in sync with the input. afterTextChanged marks it collected only
        // when the whole text exactly equals a saved entry. For example, "abc " with a trailing
        // space does not match a saved "abc".
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty input sets the uncollected icon. afterTextChanged then sets the icon
                // again from the list lookup.
                if (charSequence.length() < 1) {
                    ivCollect.setImageResource(R.mipmap.icon_gwxz_uncollected);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                boolean contains = collectedInstructions.contains(text);
                ivCollect.setImageResource(contains ? R.mipmap.icon_gwxz_collected : R.mipmap.icon_gwxz_uncollected);
            }
        });
    }

    private void onCollectItemClick(RecyclerView recyclerView, View itemView, int position) {
        // setText fires the text watcher, so picking a saved entry also switches the icon to
        // collected.
        etInput.setText(collectAdapter.getItem(position));
    }

    /**
     * Three fixed templates, each with a title and a content string. Only the content is copied
     * into the input when a template is tapped.
     */
    private List<TextBean> buildTemplateList() {
        List<TextBean> mTemplateBeans = new ArrayList<>();
        mTemplateBeans.add(new TextBean("公文写作", "整理一下申报社会治安综合治理先进集体的实际材料，1000字左右"));
        mTemplateBeans.add(new TextBean("演讲文案", "来一篇领导在全市安全上产例会上的演讲方案稿，2000字左右"));
        mTemplateBeans.add(new TextBean("工作汇报", "关于我市优化营商环境的工作汇报，1000字左右"));
        return mTemplateBeans;
    }

    private void onTemplateItemClick(RecyclerView recyclerView, View itemView, int position) {
        TextBean item = templateAdapter.getItem(position);
        etInput.setText(item.content);
    }

    /**
     * The switch below handles seven ids. A click on any other id falls through to default and
     * does nothing.
     */
    @OnClick({2131296745, 2131297605, 2131297562, 2131297620, 2131297560, 2131296809, 2131296889})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_collect: //收藏指令
                String text = etInput.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    showToast("当前输入框为空，请先输入有效指令");
                    return;
                }
                // Scans the list for an exact match. This path never adds a duplicate, so an
                // instruction is saved at most once through it.
                boolean isExist = false;
                for (int i = 0; i < collectedInstructions.size(); i++) {
                    if (text.equals(collectedInstructions.get(i))) {
                        showToast("该指令已收藏，请换一个");
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    collectedInstructions.add(text);
                    // The whole list is serialized and stored on every change, not just the new
                    // entry.
                    SPUtils.put("collect_instruction", GsonUtils.beanToJson(collectedInstructions));
                    ivCollect.setImageResource(R.mipmap.icon_gwxz_collected);
                    collectAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.m_collect_ll: //我的收藏
                // Toggles the panel. Opening is refused when the list is empty, so the panel never
                // opens with nothing in it.
                if (isCollectBottomShown) {
                    isCollectBottomShown = false;
                    mCollectBottomLl.setVisibility(View.GONE);
                    mCollectBottomIv.setImageResource(R.mipmap.icon_gwxz_collect_bottom);
                } else {
                    if (collectedInstructions.size() < 1) {
                        showToast("收藏列表为空，请先收藏指令");
                        return;
                    }
                    isCollectBottomShown = true;
                    mCollectBottomLl.setVisibility(View.VISIBLE);
                    mCollectBottomIv.setImageResource(R.mipmap.icon_gwxz_collect_top);
                }
                break;
            case R.id.tv_paste:
                // The permission check runs before the read. If the clipboard text is empty, the
                // current input is left unchanged.
                ClipboardHelper.getInstance(this).checkClipboardPermission(this);
                if (!StringUtil.isEmpty(ClipboardHelper.getInstance(this).getText())) {
                    etInput.setText(ClipboardHelper.getInstance(this).getText());
                }
                break;
            case R.id.tv_clear:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new OnDialogItemClickListener() {

                    @Override
                    public void onItemsClick(int i) {
                        // Index 1 is the second button ("清空"). It clears the text and resets the
                        // hint. Any other index, such as cancel, does nothing.
                        if (i == 1) {
                            etInput.setHint("写一篇发展生态经济推动乡村振兴的汇报稿,2000字左右");
                            etInput.setText("");
                        }
                    }
                });
                break;
            //写作
            case R.id.tv_start_create:
                // Snapshot of the input that the rest of the writing flow uses.
                inputText = etInput.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "请输入您的文章需求!");
                    return;
                }
                // A user who is not logged in gets a dialog whose second button opens login. The
                // method returns before any request is made.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new OnDialogItemClickListener() {
                        @Override
                        public void onItemsClick(int i) {
                            if (i == 1) {
                                Utils.goLogin(DocumentWritingActivity.this);
                            }
                        }
                    });
                    return;
                }
                // Any call to onStateChanged, whatever its type, opens the result flow. In
                // onProgress, type 3 only shows a message, type 5 also opens ChargeActivity, and
                // other types are ignored.
                Utils.writeRequestHelp(this, 1, new LoadStateListener() {
                    @Override
                    public void onStateChanged(int type) {
                        startFlowResult();
                    }

                    @Override
                    public void onProgress(int type) {
                        switch (type) {
                            case 3:
                                showMessageRes(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showMessageRes(R.string.trial_procedure);
                                startActivity(new Intent(DocumentWritingActivity.this, ChargeActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Created during construction, so it runs callbacks on the thread that builds the activity.
     * Messages arriving after the activity starts finishing are dropped, which avoids showing
     * dialogs on a closing screen.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return false;
            }
            // An empty result shows the violation dialog. Otherwise the result and inputText are
            // passed to WritingResultActivity.
            if (msg.what == 1000) {
                String text = (String) msg.obj;
                hideLoading();
                if (StringUtil.isEmpty(text)) {//可能部分内容敏感
                    Utils.showTip(DocumentWritingActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    Intent intent = new Intent(DocumentWritingActivity.this, WritingResultActivity.class);
                    intent.putExtra("resultStr", text);
                    intent.putExtra("inputStr", inputText);
                    startActivity(intent);
                }

            } else if (msg.what == 2000) {
                Utils.showTip(DocumentWritingActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                hideLoading();
            } else if (msg.what == 2500) {
                String content = (String) msg.obj;
                Utils.showTip(DocumentWritingActivity.this, content, "取消", "知道了", null);
                hideLoading();
            } else if (msg.what == 3000) {
                String input = (String) msg.obj;
                // Long inputs are shortened to their first and last six characters. For a
                // 20-character input this gives characters 0–5, then "...", then characters 14–19
                // (20 − 6 = 14).
                if (input.length() > 15) {
                    Utils.showTip(DocumentWritingActivity.this, "'" + input.substring(0, 6) + "..." + input.substring(input.length() - 6, input.length()) + "'" + "以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(DocumentWritingActivity.this, "'" + input + "'" + "以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {

                // Runs the sensitivity check on the content. Results of type 1 or 2 blank it, so
                // the 1000 branch then shows the violation dialog. Any other type passes the
                // content through, and the outcome is posted back through messageHandler.
                String content = (String) msg.obj;
                SensitivityCheckUtils.sensitivityCheck(DocumentWritingActivity.this, content, new OnSensitivityCheckListener() {
                    @Override
                    public void checkText(int type, List<String> illegalWords, String message) {

                        String inputStr = content;
                        if (type == 1 || type == 2) {
                            inputStr = "";
                        }
                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = inputStr;
                        messageHandler.sendMessage(msg);

                    }
                });
            } else if (msg.what == 5000) {
                ToastUtils.show(DocumentWritingActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    /**
     * Parses chatInfo.message only when it contains "illegalTexts". It then colours the first
     * occurrence of each listed word in inputText. For example, with "abcabc" and ["bc"], only
     * characters 1–3 are coloured. Words absent from the text are skipped, and a null or empty
     * list leaves the input untouched.
     */
    private void showIllegalWords(ChatInfo chatInfo) {
        if (!StringUtil.isEmpty(chatInfo.message)) {
            String messageJson = chatInfo.message;
            if (messageJson.contains("illegalTexts")) {
                IllegalBean illegalBean = GsonUtils.jsonToBean(messageJson, IllegalBean.class);
                List<String> illegalTexts = illegalBean.getIllegalTexts();
                if (illegalTexts == null || illegalTexts.isEmpty()) {
                    return;
                }
                // Built from the inputText snapshot, not from the current field content, so the
                // span offsets refer to the text that was submitted.
                SpannableStringBuilder builder = new SpannableStringBuilder(inputText);
                int length = illegalTexts.size();
                int start = 0;
                for (int i = 0; i < length; i++) {
                    String word = illegalTexts.get(i);
                    if (!inputText.contains(word)) continue;
                    // indexOf finds only the first occurrence of each word; each gets its own span.
                    start = inputText.indexOf(word);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
                    builder.setSpan(redSpan, start, start + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // start holds the offset of the last word that matched, or 0 when none matched.
                etInput.setSelection(start);
                etInput.setMovementMethod(LinkMovementMethod.getInstance());
                etInput.setText(builder);
            }
        }
    }

    /**
     * Sends the inputText snapshot as ParamsInfos.content. It depends on the start branch having
     * set inputText first.
     */
    private void startFlowResult() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputText;
        FlowResultShowActivity.start(this, "1012", paramsInfos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

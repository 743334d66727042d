/*
 * Collects a theme and a source article from two text boxes and, after an input check, a login
 * check and a request check by Utils.writeRequestHelp, sends them to FlowResultShowActivity as
 * ParamsInfos with a fixed prompt ID. The source text can also come from saved history files or
 * from a document: a lazily built dialog opens TextWordActivity once storage permission is
 * granted. An "update_audio" RefreshEvent tagged "txt" on the RxBus "refresh" channel is then read
 * into the source box and added to the history. The bus registration made in initView is undone in
 * onDestroy.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.ErrorListener;
import com.mg.aigwxz.callback.LoadStateListener;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.HistoryFileInfoBean;
import com.mg.aigwxz.network.requests.bean.Mp3Info;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.utils.FileUtil;
import com.mg.aigwxz.utils.PermissionUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.WordUtil;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.activity.FlowResultShowActivity;
import com.mg.aigwxz.xzui.activity.HistoryRecordsActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.dialog.BottomDialog;
import com.mg.aigwxz.xzui.dialog.ShowHistoryFileDialog;
import com.mg.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleImitationActivity extends BaseActivity {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.m_history_tv)
    TextView mHistoryTv;
    @BindView(R.id.m_input_1)
    EditText mInput1;
    @BindView(R.id.m_input_2)
    EditText mInput2;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_create_tv)
    TextView mCreateTv;
    private BottomDialog.Builder<BottomDialog.Builder<?>> uploadDialog;
    List<HistoryFileInfoBean> historyFiles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_imitation;
    }

    @Override
    protected void initView() {
        // keyboardEnable with SOFT_INPUT_ADJUST_RESIZE resizes the layout when the keyboard opens,
        // keeping the input boxes reachable.
        ImmersionBar.with(this).titleBar(rl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // Registration is what lets onRefresh receive events; onDestroy undoes it.
        RxBus.get().register(this);
        mTitleTv.setText("文章仿写");
        mInput1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // When the box itself can scroll, the parent is told not to steal the gesture so
                // the text scrolls instead of the page, and that hold is released on ACTION_UP.
                // Returning false still lets the EditText handle the touch.
                if (Utils.canVerticalScroll(mInput1)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        mInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length over 3000 counted in UTF-16 chars, e.g. 12 characters
                // gives "12/3000".
                mSizeTv.setText(mInput2.getText().toString().length() + "/3000");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mInput2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (Utils.canVerticalScroll(mInput2)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds the dialog on first use only, then reuses the same instance with its click listener
     * already attached.
     */
    private void showAddDocDialog() {
        if (uploadDialog == null) {
            uploadDialog = new BottomDialog.Builder<>(this);
            uploadDialog
                    .setLayout(R.layout.dialog_add_doc)
                    .setGravity(Gravity.CENTER)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            LinearLayout docLl = uploadDialog.findViewById(R.id.ll);
            docLl.setOnClickListener(view -> pickDocument(view));
        }
        uploadDialog.show();
    }

    private void pickDocument(View view) {
        // Without the permission the user is sent to the permission flow and the dialog stays
        // open; it is dismissed only after TextWordActivity is started.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> messages = new ArrayList<>();
            messages.add("存储权限用于获取SD卡中的文件,视频等!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, messages, permissions);
            return;
        }
        startActivity(new Intent(ArticleImitationActivity.this, TextWordActivity.class));
        uploadDialog.dismiss();
    }

    /**
     * Reuses the one conditionsMap, so each call overwrites the two keys rather than adding
     * entries.
     */
    public void submitWriting() {
        conditionsMap.put("copyObj", mInput2.getText().toString());
        conditionsMap.put("copyTheme", mInput1.getText().toString());
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = "11183";
        paramsInfos.conditionsMap = conditionsMap;
        Intent intent = new Intent(ArticleImitationActivity.this, FlowResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "文章仿写");
        startActivity(intent);
    }

    private String inputTheme, inputContent;
    HashMap<String, String> conditionsMap = new HashMap<>();

    @OnClick({R.id.iv_back, R.id.ll_upload, R.id.m_delete_tv, R.id.m_create_tv, R.id.m_history_tv, R.id.tv_his})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_his:
                //显示历史文档
                historyFiles = Utils.getHistoryFileList();
                // The dialog reports a chosen file through ErrorListener; code 1 carries the file
                // text in errorMsg, which replaces the source box.
                if (historyFiles.size() > 0) {
                    ShowHistoryFileDialog dialog = new ShowHistoryFileDialog(this);
                    dialog.setFileList(historyFiles);
                    dialog.setListener(new ErrorListener() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            if (errorCode == 1) {
                                mInput2.setText(errorMsg);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    showLongText("暂无历史文档记录!");
                }
                break;
            case R.id.ll_upload:
                showAddDocDialog();
                break;
            case R.id.m_delete_tv:
                mInput2.setText("");
                break;
            case R.id.m_history_tv:
                startActivity(new Intent(ArticleImitationActivity.this, HistoryRecordsActivity.class));
                break;
            case R.id.m_create_tv:
                inputTheme = mInput1.getText().toString();
                inputContent = mInput2.getText().toString();
                // Both the theme and the source text must be non-empty before the login check
                // runs.
                if (StringUtil.isEmpty(inputTheme) || StringUtil.isEmpty(inputContent)) {
                    ToastUtils.showToast(this, "请输入您的文章需求!");
                    return;
                }
                if (!UserSession.getInstance().isLoggedIn()) {
                    Utils.goLogin(ArticleImitationActivity.this);
                    return;
                }
                // onStateChanged leads to submitWriting whatever price it receives. Progress code
                // 3 only shows a message, code 5 also opens ChargeActivity, and other codes do
                // nothing.
                Utils.writeRequestHelp(this, 1, new LoadStateListener() {
                    @Override
                    public void onStateChanged(int price) {
                        submitWriting();
                    }

                    @Override
                    public void onProgress(int i) {
                        switch (i) {
                            case 3:
                                showMessageRes(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showMessageRes(R.string.trial_procedure);
                                startActivity(new Intent(ArticleImitationActivity.this, ChargeActivity.class));
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Only events tagged "txt" are handled here, so the "video" events posted by
        // AddMediaActivity pass through unchanged.
        if (event.type.equals("update_audio")) {
            Mp3Info mp3Info = event.getMp3Info();
            if (event.getTradeno().equals("txt")) {
                //阅读文档内容
                String txt;
                // The reader is chosen by suffix: exactly ".txt" or ".doc" get their own readers,
                // and every other URL is read as .docx.
                if (mp3Info.getUrl().endsWith(".txt")) {
                    txt = FileUtil.readTxt(mp3Info.getUrl());
                } else if (mp3Info.getUrl().endsWith(".doc")) {
                    txt = WordUtil.readWordDoc(mp3Info.getUrl());
                } else {
                    txt = WordUtil.readWordDocx(mp3Info.getUrl());
                }
                mInput2.setText(txt);
                HistoryFileInfoBean infoBean = new HistoryFileInfoBean();
                infoBean.setName(mp3Info.getFileName());
                infoBean.setContent(txt);
                // Newest entry first, capped at five: adding a sixth removes index 5, the oldest.
                historyFiles = Utils.getHistoryFileList();
                historyFiles.add(0, infoBean);
                if (historyFiles.size() > 5) {
                    historyFiles.remove(5);
                }
                // Saves the updated list so the history dialog opened from tv_his shows this
                // document first.
                Utils.setHistoryFileList(historyFiles);
            }
        }
    }

}

/*
 * Collects a writing topic, a source text, a style note and extra info. After validation, a login
 * check and a quota check, it opens the result screen with these values packed as prompt
 * conditions. Every click goes through handleClick, which switches on the view id, and the two
 * mode tabs set the mode string sent with the request. Source text can also come from a .txt, .doc
 * or .docx file whose path arrives as a RefreshEvent on the RxBus "refresh" tag. That file fills
 * the input and is recorded in a five-entry history list, which the history dialog reads back. The
 * bus registration in initView is paired with unregistration in onDestroy.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mg.aigwxz.common.listener.HistoryItemListener;
import com.mg.aigwxz.common.listener.WriteRequestListener;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.UserDbHelper;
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
import com.mg.aigwxz.xzui.dialog.HistoryListDialog;
import com.mg.aigwxz.xzui.dialog.DialogWindow;
import com.mg.aigwxz.xzui.activity.FlowResultShowActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.baseutils.util.ToastUtils;
import com.mg.baseutils.widget.GradientView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocCopyWritingActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private ImageView backIcon;
    private TextView titleText;
    private TextView sizeText;
    private EditText topicEdit;
    private EditText inputEdit;
    private EditText styleEdit;
    private EditText infoEdit;
    private GradientView copywritingButton;
    private GradientView referenceButton;
    private View backContainer;
    private View historyButton;
    private View clearButton;
    private View uploadButton;
    private View typeButton;
    private View copywritingContainer;
    private View referenceContainer;
    private View createButton;
    private DialogWindow.DialogBuilder<DialogWindow.DialogBuilder<?>> uploadDialog;
    private DialogWindow.DialogBuilder<DialogWindow.DialogBuilder<?>> styleDialog;
    /**
     * Mode string sent as parameter3. initView sets it to the copy-writing value, and the two tabs
     * switch it.
     */
    String mode;

    /**
     * Snapshot of the four inputs taken when create is tapped. startResultActivity reads these
     * fields rather than the edit texts, so typing after the tap does not change the values it
     * sends.
     */
    String topic;
    String inputText;
    String style;
    String info;
    /**
     * Working copy of the stored history. It is reloaded from Utils before each read or update.
     */
    List<HistoryFileInfoBean> historyList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_copy_writing;
    }


    /**
     * Each on*Click wrapper only forwards to handleClick, so all click behaviour lives in that one
     * switch.
     */
    private void onHistoryClick(View view) {
        handleClick(view);
    }


    /**
     * Dispatches by view id. Ids not listed fall to the default and do nothing.
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_clear_tv:
                // Only the source text is cleared. Topic, style and info keep their values.
                inputEdit.setText("");
                break;
            case R.id.m_copywriting_tv:
                mode = "全文仿写";
                updateTabStyle(0);
                break;
            case R.id.m_create_tv:
                // All four inputs are read before any check, so the snapshot is filled even when a
                // check below fails.
                topic = topicEdit.getText().toString();
                inputText = inputEdit.getText().toString();
                style = styleEdit.getText().toString();
                info = infoEdit.getText().toString();
                // Checks run in order: topic, then source text, then login. The first failure
                // shows its message and stops, so an empty topic is reported even when the text is
                // also empty.
                if (StringUtil.isEmpty(topic)) {
                    ToastUtils.show(this, "请输入写作主题!");

                } else {
                    if (StringUtil.isEmpty(inputText)) {
                        ToastUtils.show(this, "请输入仿写文本!");
                    } else {
                        // Login is checked only after both inputs pass, so a logged-out user sees
                        // input errors before being sent to login.
                        if (!UserDbHelper.getInstance().isLoggedIn()) {
                            Utils.goLogin(this);
                            return;
                        }
                        // The helper decides whether the request may go ahead, and only onSuccess
                        // opens the result screen.
                        Utils.writeRequestHelp(this, 1, new WriteRequestListener() {
                            @Override
                            public void onSuccess(int type) {
                                startResultActivity();
                            }

                            @Override
                            public void onRequestLimit(int type) {
                                // Limit type 3 only shows a message. Type 5 also opens the charge
                                // screen. Any other type is ignored silently.
                                if (type==3){
                                    showToastRes(R.string.today_trial_procedure);
                                }else if (type==5){
                                    showToastRes(R.string.trial_procedure);
                                    startActivity(new Intent(DocCopyWritingActivity.this, ChargeActivity.class));
                                }

                            }
                        });

                    }
                }
                break;
            case R.id.m_history_tv:

                 // Reloaded on every tap so that files added since the last open appear.
                 historyList = Utils.getHistoryFileList();
                if (historyList.size()>0) {
                    HistoryListDialog historyListDialog = new HistoryListDialog(DocCopyWritingActivity.this);
                    historyListDialog.setHistoryList(historyList);
                    historyListDialog.setHistoryItemListener(new HistoryItemListener() {
                        @Override
                        public void onHistorySelected(int type, String content) {
                            // Only entries reported with type 1 replace the source text. Other
                            // types leave the input untouched.
                            if (type==1) {
                                inputEdit.setText(content);
                            }

                        }
                    });
                    historyListDialog.show();
                }else {
                    showToast("暂无历史文档记录!");
                }
                break;
                
            case R.id.m_reference_tv:
                mode = "内容参考";
                updateTabStyle(1);
                break;
                
            case R.id.m_type_tv:
                showStyleDialog();
                break;
                
            case R.id.m_upload_tv:
                showUploadDialog();
                break;
                
            default:
                break;
        }
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    private void onUploadClick(View view) {
        handleClick(view);
    }

    private void onClearClick(View view) {
        handleClick(view);
    }

    /**
     * Index 0 gives the copy-writing tab the red gradient with white text and turns the reference
     * tab white with dark text. Index 1 does the reverse, and any other index leaves both tabs
     * white.
     */
    private void updateTabStyle(int selectedIndex) {
        copywritingButton.setStartColor(Color.parseColor(selectedIndex == 0 ? "#F7343A" : "#FFFFFF"));
        copywritingButton.setEndColor(Color.parseColor(selectedIndex == 0 ? "#FD6268" : "#FFFFFF"));
        copywritingButton.setContentColor(Color.parseColor(selectedIndex == 0 ? "#FFFFFF" : "#333333"));

        referenceButton.setStartColor(Color.parseColor(selectedIndex == 1 ? "#F7343A" : "#FFFFFF"));
        referenceButton.setEndColor(Color.parseColor(selectedIndex == 1 ? "#FD6268" : "#FFFFFF"));
        referenceButton.setContentColor(Color.parseColor(selectedIndex == 1 ? "#FFFFFF" : "#333333"));
    }

    /**
     * Several fields point at the same view: backIcon and backContainer, and each tab button and
     * its container. Listeners are attached through the View-typed copies. This must run before
     * anything else in initView touches a field.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        backIcon = view.findViewById(R.id.m_back_iv);
        titleText = view.findViewById(R.id.m_title_tv);
        sizeText = view.findViewById(R.id.m_size_tv);
        topicEdit = view.findViewById(R.id.m_topic_et);
        inputEdit = view.findViewById(R.id.m_input_et);
        styleEdit = view.findViewById(R.id.m_style_et);
        infoEdit = view.findViewById(R.id.m_info_et);
        copywritingButton = view.findViewById(R.id.m_copywriting_tv);
        referenceButton = view.findViewById(R.id.m_reference_tv);
        backContainer = view.findViewById(R.id.m_back_iv);
        historyButton = view.findViewById(R.id.m_history_tv);
        clearButton = view.findViewById(R.id.m_clear_tv);
        uploadButton = view.findViewById(R.id.m_upload_tv);
        typeButton = view.findViewById(R.id.m_type_tv);
        copywritingContainer = view.findViewById(R.id.m_copywriting_tv);
        referenceContainer = view.findViewById(R.id.m_reference_tv);
        createButton = view.findViewById(R.id.m_create_tv);

        backContainer.setOnClickListener(v -> onBackClick(v));
        historyButton.setOnClickListener(v -> onHistoryClick(v));
        clearButton.setOnClickListener(v -> onClearClick(v));
        uploadButton.setOnClickListener(v -> onUploadClick(v));
        typeButton.setOnClickListener(v -> onTypeClick(v));
        copywritingContainer.setOnClickListener(v -> onCopywritingClick(v));
        referenceContainer.setOnClickListener(v -> onReferenceClick(v));
        createButton.setOnClickListener(v -> onCreateClick(v));
    }

    /**
     * Packs the snapshot into the condition map sent to the result screen. For a 1200-character
     * source text, wordCount is "1200" and maxOutputWords is 1200, so the output limit follows the
     * input length in characters.
     */
    private void startResultActivity() {
        HashMap<String, String> conditionsMap = new HashMap<>();
        conditionsMap.put("wordCount",inputText.length()+"");
        conditionsMap.put("parameter1",topic);
        conditionsMap.put("parameter2",inputText);
        conditionsMap.put("parameter3",mode);
        conditionsMap.put("parameter4",style);
        conditionsMap.put("parameter5",info);


        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.maxOutputWords =inputText.length();
        paramsInfos.promptId = "11472";
        paramsInfos.conditionsMap = conditionsMap;

        Intent intent = new Intent(DocCopyWritingActivity.this, FlowResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);

        intent.putExtra("from", "文章仿写");
        startActivity(intent);
    }

    private void onReferenceClick(View view) {
        handleClick(view);
    }

    /**
     * The dialog is built on first use and then reused, so the HTML explanations and the
     * sure-button listener are set only once.
     */
    private void showStyleDialog() {
        if (styleDialog == null) {
            (styleDialog = new DialogWindow.DialogBuilder<>(this)).setContentView(R.layout.dialog_style_tip).setGravity(Gravity.CENTER).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            TextView tv1=styleDialog.findViewById(R.id.m_copywriting_tv);
            TextView tv2=styleDialog.findViewById(R.id.m_reference_tv);
            tv1.setText(Html.fromHtml("<b>全文仿写</b>：模仿文稿的风格、结构和逻辑，引用部分内容生成文章。"));
            tv2.setText(Html.fromHtml("<b>内容参考</b>：提取文稿中的观点、案例和数据，用于丰富文章内容。"));

            styleDialog.findViewById(R.id.sure).setOnClickListener(v -> dismissStyleDialog(v));
        }
        styleDialog.show();
    }

    /**
     * Without the storage permission it requests the permission and returns. The upload dialog
     * stays open, so the user can tap again after granting it.
     */
    private void openTextWordPage(View view) {
            if (!PermissionUtils.checkPermission(this,Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
                ArrayList<String> messages = new ArrayList<>();
                messages.add("存储权限用于获取SD卡中的文件,视频等!");
                ArrayList<String> permissions=new ArrayList<>();
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(DocCopyWritingActivity.this,messages,permissions);
                return;
            }
        startActivity(new Intent(this, TextWordActivity.class));
        // The upload dialog is dismissed only on the path that actually opens the file page.
        uploadDialog.dismiss();
    }

    /**
     * The dialog is built lazily, like the style dialog. The area with id ll is the only action
     * wired, and it leads to openTextWordPage.
     */
    private void showUploadDialog() {
        if (uploadDialog == null) {
            (uploadDialog = new DialogWindow.DialogBuilder<>(this)).setContentView(R.layout.dialog_add_doc).setGravity(Gravity.CENTER).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            uploadDialog.findViewById(R.id.ll).setOnClickListener(v -> openTextWordPage(v));
        }
        uploadDialog.show();
    }

    private void onCopywritingClick(View view) {
        handleClick(view);
    }

    private void dismissStyleDialog(View view) {
        styleDialog.dismiss();
    }

    private void onCreateClick(View view) {
        handleClick(view);
    }

    private void onTypeClick(View view) {
        handleClick(view);
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());

        // keyboardEnable with adjust-resize lets the layout shrink when the soft keyboard opens,
        // so the lower fields stay reachable.
        ImmersionBar.with(this)
                .titleBar(rootLayout)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        titleText.setText("以稿写稿");
        RxBus.get().register(this);
        // The default mode matches the copy-writing tab, so a request made without touching the
        // tabs still carries a mode.
        mode = "全文仿写";
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count against 3000, for example "250/3000" for 250
                // characters. This code only displays the count.
                sizeText.setText(inputEdit.getText().toString().length()+"/3000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the input can scroll, the parent is told not to intercept, so drags scroll
                // the text instead of the outer page. The parent regains interception on
                // ACTION_UP.
                if (Utils.canVerticalScroll(inputEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch for cursor placement
                // and its own scrolling.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
    /**
     * Runs on the main thread because it writes to inputEdit. Only "update_audio" events whose
     * trade number is "txt" are handled, and all others are ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent refreshEvent) {
        if (refreshEvent.type.equals("update_audio")) {
            Mp3Info mp3Info=refreshEvent.getMp3Info();
            if (refreshEvent.getTradeno().equals("txt")) {
                String content;
                // The reader is chosen by suffix. "a.txt" goes to readTxt and "a.doc" to
                // readWordDoc. "a.docx", which does not end with ".doc", and any other name fall
                // through to readWordDocx.
                if (mp3Info.getUrl().endsWith(".txt")) {
                    content= FileUtil.readTxt(mp3Info.getUrl());
                } else {
                    if(mp3Info.getUrl().endsWith(".doc")){
                        content= WordUtil.readWordDoc(mp3Info.getUrl());
                    }else {
                        content= WordUtil.readWordDocx(mp3Info.getUrl());
                    }
                }
                inputEdit.setText(content);

                //历史记录
                HistoryFileInfoBean historyItem=new HistoryFileInfoBean();
                historyItem.setName(mp3Info.getFileName());
                historyItem.setContent(content);
                // flag records whether an entry with this file name already exists. Names are the
                // only dedupe key, and content is not compared.
                boolean flag=false;
                historyList = Utils.getHistoryFileList();
                for (HistoryFileInfoBean itemBean:historyList){
                    if (itemBean.getName().equals(mp3Info.getFileName())) {
                        flag = true;
                    }
                }
                // A new name goes to the front, and when five entries already exist, the one
                // pushed to index 5 (the oldest) is dropped. An existing name leaves the list and
                // its order unchanged, and nothing is saved.
                if (!flag) {
                    historyList.add(0, historyItem);
                    if (historyList.size() > 5) {
                        historyList.remove(5);
                    }
                    Utils.setHistoryFileList(historyList);
                }

            }
        }
    }
}

/*
 * First step of a step-by-step writing screen. It collects a title and a keyword list, sends them
 * with the document's topic as one generation request, and on success posts a RefreshEvent and
 * calls showNextPage(0) on the host StepWriteActivity. The title is typed in etTitle or picked
 * from a bottom dialog over documentInfo.subTitles. Keywords gather in the static
 * selectedKeywords, either typed in a centered input dialog or toggled in an example dialog over
 * documentInfo.subKeyWords, and are drawn as tags by the static keywordTagAdapter. onCreate reads
 * the arguments, onCreateView binds the views, onActivityCreated builds the tag list, and
 * onDestroy empties the shared list.
 */
package com.mg.aigwxz.xzui.fragment.stepwritefragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.DialogHelper;
import com.mg.aigwxz.callback.LoadStateListener;
import com.mg.aigwxz.callback.OnDialogItemClickListener;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.manager.AdManager;
import com.mg.aigwxz.manager.UserManager;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.DocumentInfoBean;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.BaseFragment;
import com.mg.aigwxz.xzui.activity.home.document.StepWriteActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.adapter.rv.KeywordTagAdapter;
import com.mg.aigwxz.xzui.adapter.rv.KeywordExampleAdapter;
import com.mg.aigwxz.xzui.adapter.rv.TitleAdapter;
import com.mg.aigwxz.xzui.dialog.BottomDialog;
import com.mg.baseutils.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TypeFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the bean and onCreate reads it back.
     */
    private static final String ARG_BEAN = "bean";
    /**
     * Read from the arguments in onCreate. The selection flags on its subTitles and subKeyWords
     * are changed in place, so they persist while the reused dialogs stay open or reopen.
     */
    private DocumentInfoBean documentInfo;
    private static final String TAG = TypeFragment.class.getSimpleName();
    private StepWriteActivity stepActivity;
    /**
     * Static so the static clearKeywords can notify it; it is null until setupKeywordList has run
     * and again after onDestroy, and every later change to selectedKeywords must be followed by a
     * notify on it.
     */
    private static KeywordTagAdapter keywordTagAdapter;
    private String topic;
    TitleAdapter titleExampleAdapter;
    KeywordExampleAdapter keywordExampleAdapter;
    /**
     * Reused on every generateContent call: cleared, then filled in the order title, topic,
     * keywords.
     */
    List<String> conditions = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this fragment. It holds keyword text in
     * insertion order without duplicates, because both add paths check contains first.
     */
    private static List<String> selectedKeywords = new ArrayList<>();
    /**
     * The three dialog builders are created on first show and then reused. Until then they are
     * null, which is why the close handlers check for null.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> titleExampleDialog;
    private BottomDialog.Builder<BottomDialog.Builder<?>> keywordExampleDialog;
    private BottomDialog.Builder<BottomDialog.Builder<?>> keywordInputDialog;
    @BindView(R.id.et_title)
    ClearEditText etTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Selections were already applied by onKeywordExampleItemClick as each item was tapped, so
     * confirming only redraws the tags and closes the dialog.
     */
    private void confirmKeywordExample(View view) {
        refreshKeywords();
        if (keywordExampleDialog != null && keywordExampleDialog.isShowing()) {
            keywordExampleDialog.dismiss();
        }
    }
    /**
     * The bean goes in through putSerializable, so DocumentInfoBean must be Serializable.
     */
    public static TypeFragment newInstance(DocumentInfoBean documentBean) {
        TypeFragment typeFragment = new TypeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BEAN, documentBean);
        typeFragment.setArguments(args);
        return typeFragment;
    }
    /**
     * Text is compared untrimmed, so "a" and " a" count as different keywords. On empty or
     * duplicate input the dialog stays open with the text kept and only a toast is shown. For
     * example, with ["x"] selected, entering "x" changes nothing.
     */
    private void addKeyword(EditText etKeyword, View view) {
        if (!TextUtils.isEmpty(etKeyword.getText().toString())) {
            if (!selectedKeywords.contains(etKeyword.getText().toString())){
                selectedKeywords.add(etKeyword.getText().toString());
                keywordTagAdapter.notifyDataSetChanged();
                etKeyword.setText("");
                keywordInputDialog.dismiss();
            }else {
                showLongText("您输入的关键词已存在");
            }
        } else {
            showLongText("您输入的内容为空");
        }
    }
    private void closeKeywordExample(View view) {
        if (keywordExampleDialog != null) {
            keywordExampleDialog.dismiss();
        }
    }
    /**
     * Tags are laid out in 4 vertical staggered columns. Tapping a tag's delete icon calls
     * onKeywordRemoved with that tag's position.
     */
    private void setupKeywordList() {
        keywordTagAdapter = new KeywordTagAdapter(getActivity());
        keywordTagAdapter.setData(selectedKeywords);
        keywordTagAdapter.setOnChildClickListener(R.id.iv_delete, this::onKeywordRemoved);
        recyclerView.setAdapter(keywordTagAdapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
    }
    /**
     * Empties the shared list and redraws the tags. onDestroy calls it before nulling the adapter.
     */
    public static void clearKeywords() {
        selectedKeywords.clear();
        keywordTagAdapter.notifyDataSetChanged();
    }
    /**
     * Single-select toggle. It compares each subtitle by identity with the tapped item: the tapped
     * one flips and every other one is cleared. For example, with A selected, tapping B clears A,
     * selects B and puts B's name in etTitle. Tapping the selected one again empties etTitle and
     * restores the hint. The dialog closes after the tap.
     */
    private void onTitleExampleClick(RecyclerView recyclerView, View view, int position) {
        for (DocumentInfoBean.SubTitle subTitle : documentInfo.subTitles) {
            if (subTitle == titleExampleAdapter.getItem(position)) {
                if (subTitle.isSelected()) {
                    subTitle.setSelected(false);
                    etTitle.setText("");
                    etTitle.setHint("请输入稿件标题，或从示例中选取");
                } else {
                    subTitle.setSelected(true);
                    etTitle.setText(subTitle.getDictNameApp());
                }
            } else {
                subTitle.setSelected(false);
            }
            if (titleExampleDialog != null) {
                titleExampleDialog.dismiss();
            }
        }
        titleExampleAdapter.notifyDataSetChanged();
    }
    private void refreshKeywords() {
        keywordTagAdapter.notifyDataSetChanged();
    }
    private void closeTitleExample(View view) {
        if (titleExampleDialog != null) {
            titleExampleDialog.dismiss();
        }
    }
    /**
     * Built once. Its adapter reads documentInfo.subTitles, so documentInfo must already have been
     * set from the arguments before the first show.
     */
    private void showTitleExampleDialog() {
        if (titleExampleDialog == null) {
            titleExampleDialog = new BottomDialog.Builder<>(getActivity());
            titleExampleDialog.setContentView(R.layout.dialog_stepwrite_title_example_selection)
                    .setGravity(Gravity.BOTTOM).setAnimStyle(R.style.BottomAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true);
            ImageView closeIcon = titleExampleDialog.findViewById(R.id.iv_close);
            RecyclerView rvTitles = titleExampleDialog.findViewById(R.id.recyclerView);
            closeIcon.setOnClickListener(this::closeTitleExample);
            titleExampleAdapter = new TitleAdapter(getActivity());
            titleExampleAdapter.setData(documentInfo.subTitles);
            titleExampleAdapter.setOnItemClickListener(this::onTitleExampleClick);
            rvTitles.setAdapter(titleExampleAdapter);
            rvTitles.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        titleExampleDialog.show();
    }
    /**
     * Centered and shown with no animation (style -1). Confirm hands this dialog's EditText to
     * addKeyword, and cancel only dismisses.
     */
    private void showKeywordInputDialog() {
        if (keywordInputDialog == null) {
            keywordInputDialog = new BottomDialog.Builder<>(getActivity());
            keywordInputDialog.setContentView(R.layout.dialog_stepwrite_keyword_add_input)
                    .setGravity(Gravity.CENTER).setAnimStyle(-1).setCancelable(true).setCanceledOnTouchOutside(true);
            EditText etKeyword = keywordInputDialog.findViewById(R.id.et_keyword);
            TextView cancelBtn = keywordInputDialog.findViewById(R.id.tv_cancel);
            TextView confirmBtn = keywordInputDialog.findViewById(R.id.tv_confirm);
            cancelBtn.setOnClickListener(this::closeKeywordInput);
            confirmBtn.setOnClickListener(v -> addKeyword(etKeyword, v));
        }
        keywordInputDialog.show();
    }
    /**
     * Any example keyword whose name equals the removed tag is unflagged, so the example dialog
     * shows it unselected again. The tag text is read by position before remove(position); in the
     * other order the position would point at the next tag.
     */
    private void onKeywordRemoved(RecyclerView recyclerView, View view, int position) {
        for (DocumentInfoBean.SubKeyWord keyword : documentInfo.subKeyWords) {
            if (keyword.getDictNameApp().equals(keywordTagAdapter.getItem(position))) {
                keyword.setSelected(false);
                if (keywordExampleAdapter != null) keywordExampleAdapter.notifyDataSetChanged();
            }
        }
        selectedKeywords.remove(position);
        keywordTagAdapter.notifyDataSetChanged();
    }
    /**
     * Examples are shown in a 2-column grid, and confirm and close are wired to the handlers
     * above.
     */
    private void showKeywordExampleDialog() {
        if (keywordExampleDialog == null) {
            keywordExampleDialog = new BottomDialog.Builder<>(getActivity());
            keywordExampleDialog.setContentView(R.layout.dialog_stepwrite_keyword_example_selection)
                    .setGravity(Gravity.BOTTOM).setAnimStyle(R.style.BottomAnimStyle).setCancelable(true).setCanceledOnTouchOutside(true);
            ImageView closeIcon = keywordExampleDialog.findViewById(R.id.iv_close);
            TextView confirmBtn = keywordExampleDialog.findViewById(R.id.tv_confirm);
            RecyclerView rvKeywords = keywordExampleDialog.findViewById(R.id.recyclerView);
            closeIcon.setOnClickListener(this::closeKeywordExample);
            keywordExampleAdapter = new KeywordExampleAdapter(getActivity());
            keywordExampleAdapter.setData(documentInfo.subKeyWords);
            keywordExampleAdapter.setOnItemClickListener(this::onKeywordExampleItemClick);
            rvKeywords.setAdapter(keywordExampleAdapter);
            rvKeywords.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            confirmBtn.setOnClickListener(this::confirmKeywordExample);
        }
        keywordExampleDialog.show();
    }
    /**
     * Toggles the flag and adds or removes the name in selectedKeywords at once, and redraws the
     * tag list, however the dialog is closed afterwards.
     */
    private void onKeywordExampleItemClick(RecyclerView recyclerView, View view, int position) {
        DocumentInfoBean.SubKeyWord keyword = keywordExampleAdapter.getItem(position);
        if (keyword.isSelected()) {
            keyword.setSelected(false);
            // Removes by value, so the tag goes away wherever it sits in the list.
            selectedKeywords.remove(keyword.getDictNameApp());
            Log.d(TAG, "showKeywordExampleDialog: "+selectedKeywords.toString());
        } else {
            keyword.setSelected(true);
            // The contains check stops a second copy when the same name was already typed in
            // through the input dialog.
            if (!selectedKeywords.contains(keyword.getDictNameApp())) selectedKeywords.add(keyword.getDictNameApp());
            Log.d(TAG, "showKeywordExampleDialog: "+selectedKeywords.toString());
        }
        keywordExampleAdapter.notifyDataSetChanged();
        refreshKeywords();
    }
    private void closeKeywordInput(View view) {
        if (keywordInputDialog != null && keywordInputDialog.isShowing()) {
            keywordInputDialog.dismiss();
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a StepWriteActivity, otherwise the cast throws ClassCastException; the
        // success path of generateContent calls showNextPage on it.
        stepActivity = (StepWriteActivity) getActivity();
        // Runs after onCreateView, so the bound recyclerView is available here.
        setupKeywordList();
    }
    /**
     * Shows a wait dialog, then sends a JSON body with the conditions list, an empty content and a
     * fixed promptId under request code "1033". Every callback path hides the loading dialog.
     */
    public void generateContent(String title, String keywordsString) {
        showWaitDialog("正在生成中...");
        conditions.clear();
        conditions.add(title);
        conditions.add(topic);
        conditions.add(keywordsString);
        HashMap<String, Object> params = new HashMap<>();
        params.put("conditions", conditions);
        params.put("content", "");
        params.put("promptId", "223");
        ApiClient.request(getActivity(), "1033", new Gson().toJson(params), 0, new RequestCallback() {
            @Override
            public void onFailed(String msg) {
                showLongText(msg);
                hideLoading();
                // A non-VIP user whose failure message is exactly this text is sent to
                // ChargeActivity to top up.
                if ("次数已用完".equals(msg) && !UserManager.getInstance().isVip()) {
                    startActivity(new Intent(requireContext(), ChargeActivity.class));
                }
            }

            @Override
            public void onSuccess(String data) {
                Log.d("illegalTexts", "onSuccess: "+data);
                // A plain substring test on the raw response: any reply containing "illegalTexts"
                // counts as rejected input and does not advance.
                if (data.contains("illegalTexts")){
                    hideLoading();
                    showLongText("您输入的内容包含敏感词，请重新输入");
                }else {
                    hideLoading();
                    // The event carries the summary plus all three inputs under tag "refresh" with
                    // index 1, so the next step gets the result and the inputs that produced it.
                    RefreshEvent refreshEvent = new RefreshEvent("refresh_summary");
                    refreshEvent.setIndex(1);
                    refreshEvent.setStepWriteSummary(data);
                    refreshEvent.setStepWriteTitle(title);
                    refreshEvent.setStepWriteKeyword(keywordsString);
                    refreshEvent.setStepWriteTopic(topic);
                    refreshEvent.setCondition(conditions);
                    RxBus.get().post("refresh", refreshEvent);
                    stepActivity.showNextPage(0);
                    // Non-VIP users get an ad after the page change.
                    if (!UserManager.getInstance().isVip()) AdManager.getInstance(GwxzApplication.getInstance()).showAd("",null);
                }
            }

            @Override
            public void onListResult(String msg, List list) {
                DialogHelper.showList(this,msg,list);
            }

            @Override
            public void onMessage(String type, String message) {
                DialogHelper.showMessage(this, type, message);
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so RxBus holds the fragment only for its
        // lifetime.
        RxBus.get().register(this);
        // Without arguments, documentInfo and topic stay null, and topic is then sent as null in
        // conditions.
        if (getArguments() != null) {
            documentInfo = (DocumentInfoBean) getArguments().getSerializable(ARG_BEAN);
            topic = documentInfo.title;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_type, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Clears the shared list so the next instance starts with no keywords. The static adapter
        // is then nulled so it no longer points at this fragment's view objects.
        clearKeywords();
        keywordTagAdapter = null;
    }
    @OnClick({R.id.tv_example_title, R.id.tv_example_keyword, R.id.tv_keyword, R.id.tv_step_1_to_summary})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_example_title) {
            showTitleExampleDialog();
        } else if (viewId == R.id.tv_example_keyword) {
            showKeywordExampleDialog();
        } else if (viewId == R.id.tv_keyword) {
            showKeywordInputDialog();
        } else if (viewId == R.id.tv_step_1_to_summary) {
            // Checks run in order: logged in, non-empty title, at least one keyword. The first
            // check that fails shows its message and stops. In the login tip, which == 1 is the
            // second button and opens login; any other value does nothing.
            if (!UserSession.getInstance().isLoggedIn()) {
                Utils.showTip(getActivity(), "您尚未登录，请先登录!", "取消", "登录",
                        new OnDialogItemClickListener() {
                            @Override
                            public void onItemsClick(int which) {
                                switch (which) {
                                    case 1:
                                        Utils.goLogin(getActivity());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                return;
            }
            if (TextUtils.isEmpty(etTitle.getText().toString())) {
                showLongText("请输入标题");
                return;
            }
            if (selectedKeywords.isEmpty()) {
                showLongText("请输入或选择关键词");
                return;
            }
            // onStateChanged starts generation whatever state it receives, while onProgress only
            // shows messages for 3 and 5, and 5 also opens ChargeActivity. The keyword text is the
            // list's toString with every bracket removed, so [a, b] becomes "a, b"; a bracket
            // typed inside a keyword is removed too.
            Utils.writeRequestHelp(requireContext(),1, new LoadStateListener() {
                @Override
                public void onStateChanged(int state) {
                    // keywords are sent as the list text without its brackets
                    generateContent(etTitle.getText().toString(), selectedKeywords.toString().replace("[", "").replace("]", ""));
                }

                @Override
                public void onProgress(int state) {
                    if (state == 3){
                        showMessageRes(R.string.today_trial_procedure);
                    }else if (state == 5){
                        showMessageRes(R.string.trial_procedure);
                        startActivity(new Intent(getActivity(), ChargeActivity.class));
                    }
                }
            });
        }
    }
}

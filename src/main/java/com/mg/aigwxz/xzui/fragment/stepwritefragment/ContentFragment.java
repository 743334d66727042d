/*
 * Shows and regenerates the final text of a step-by-step writing flow. The two strings passed
 * through newInstance set the write type, which fixes the prompt id in onCreate and decides
 * whether requests carry the whole condition list or one outline section plus the summary. A
 * "refresh" bus event of type "refresh_content" fills the fragment's state and the editor. The
 * recreate button then chains API requests through generateContent, appending each response to
 * resultText. Back hands the step index to the hosting StepWriteActivity, and save stores
 * resultText as a history record, with RxBus registration spanning onCreate to onDestroy.
 */
package com.mg.aigwxz.xzui.fragment.stepwritefragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.DialogHelper;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.requests.bean.HistoryRecords;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.BaseFragment;
import com.mg.aigwxz.xzui.activity.home.document.StepWriteActivity;
import com.mg.aigwxz.xzui.dialog.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentFragment extends BaseFragment {

    /**
     * Bundle keys for the write type and sub type, written by newInstance and read back in
     * onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content_size)
    TextView tvContentSize;
    @BindView(R.id.et_result)
    EditText etResult;
    /**
     * Reused buffer for the "conditions" request field, cleared and refilled on every
     * generateContent call.
     */
    List<String> requestConditions = new ArrayList<>();

    private String writeType;
    private String subType;
    private String stepTitle;
    private String stepSummary;
    private String resultText;
    /**
     * Sent as the request conditions only for the xdth and ldjh types; other types build
     * conditions from outline and stepSummary.
     */
    List<String> conditionList = new ArrayList<>();
    private List<String> outline = new ArrayList<>();
    private int stepIndex;
    /**
     * Position in outline of the next section to request; the recreate button resets it to 0 and
     * each successful response advances it.
     */
    private int outlineIndex = 0;
    String promptId = "";
    /**
     * Set in onActivityCreated, so the back button depends on that callback having run.
     */
    private StepWriteActivity stepActivity;

    public ContentFragment() {
        // Required empty public constructor
    }

    /**
     * With no arguments, onCreate skips its setup, leaving writeType null and promptId "".
     */
    public static ContentFragment newInstance(String param1, String param2) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be StepWriteActivity; any other host throws
        // ClassCastException here.
        stepActivity = (StepWriteActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onRefresh writes to etResult, so the events it handles must arrive after onCreateView
        // has bound the views.
        RxBus.get().register(this);
        if (getArguments() != null) {
            writeType = getArguments().getString(ARG_PARAM1);
            subType = getArguments().getString(ARG_PARAM2);
            // The two special write types get their own prompt ids; every other type shares the
            // third, and subType plays no part in the choice.
            if (writeType.equals("xdth")) {
                promptId = "11265";
            } else if (writeType.equals("ldjh")) {
                promptId = "11268";
            } else {
                promptId = "224";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        // Fills the @BindView fields and click handlers through ContentFragment_ViewBinding.
        ButterKnife.bind(this, view);
        immerseDefault();
        return view;
    }

    @OnClick({R.id.tv_step_4_back, R.id.tv_step_4_save, R.id.tv_recreate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recreate:
                // Clearing the text and the index first makes the chain rebuild the text from the
                // first outline section instead of appending to the old result.
                resultText = "";
                outlineIndex = 0;
                generateContent(promptId);
                break;
            case R.id.tv_step_4_back:
                stepActivity.showPreviousPage(stepIndex);
                break;
            case R.id.tv_step_4_save:
                // Stores resultText rather than the EditText contents, so edits typed into
                // etResult are not saved.
                HistoryRecords historyRecords = new HistoryRecords();
                historyRecords.record = resultText;
                AppDatabase.historyDao().insert(historyRecords);
                TipDialog.show(getActivity(), "作品已保存，请前往到“我的”-“我的创作”查看");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(RefreshEvent refreshEvent) {
        if (refreshEvent.type.equals("refresh_content")) {
            Spanned fromHtml;
            stepIndex = refreshEvent.getIndex();
            resultText = refreshEvent.getStepWriteResult();
            // Replaced, not cleared: the previous list may be the summary page's, sent again here.
            conditionList = new ArrayList<>();
            // Other types take title and summary from the event; the special types take the
            // condition list instead, so stepSummary keeps its last value for them.
            if (!writeType.equals("xdth") && !writeType.equals("ldjh")) {
                stepTitle = refreshEvent.getStepWriteTitle();
                stepSummary = refreshEvent.getStepWriteSummary();
            } else {
                conditionList = refreshEvent.getCondition();
            }
            outline = refreshEvent.getStepWriteOutline();
            // The flag-taking Html.fromHtml exists from API 24 (N); older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fromHtml = Html.fromHtml(resultText, Html.FROM_HTML_MODE_LEGACY);
            } else {
                fromHtml = Html.fromHtml(resultText);
            }

            etResult.setText(fromHtml);
            // The count uses the raw resultText length, so HTML tags count toward it: "<p>ab</p>"
            // shows 9.
            tvContentSize.setText("全文字数：" + resultText.length());
        }
    }

    // Requests one outline section per call and repeats until every section has been generated
    private void generateContent(String promptId) {
        // The dialog is shown only if not already open, because this method calls itself once per
        // section and would otherwise open one per request.
        if (waitDialog == null || !isWaitShowing()) {
            showWaitDialog("正在生成内容...");
        }
        requestConditions.clear();
        if(writeType.equals("xdth") || writeType.equals("ldjh")){
            requestConditions.addAll(conditionList);
        }else{
            // One section per request: for outline ["A","B"], the first call sends ["A", summary]
            // and the next sends ["B", summary].
            requestConditions.add(outline.get(outlineIndex));
            requestConditions.add(stepSummary);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("conditions", requestConditions);
        params.put("content", "");
        params.put("promptId", promptId);
        ApiClient.request(getActivity(), "1032", new Gson().toJson(params), 0, new RequestCallback() {
            @Override
            public void onSuccess(String s) {
                // A flagged response stops the chain without appending, so resultText keeps only
                // the sections gathered so far.
                if (s.contains("illegalTexts")) {
                    hideLoading();
                    showLongText("您输入的内容包含敏感词，请重新输入");
                    return;
                }
                // The index advances before the check. With 3 sections, requests go out for 0, 1
                // and 2, and the chain stops at 3. xdth and ldjh send their whole condition list
                // once, so one pass ends them.
                outlineIndex++;
                resultText = resultText + s;
                if (outlineIndex == outline.size() || writeType.equals("xdth") || writeType.equals("ldjh")) {
                    hideLoading();
                    etResult.setText(resultText);
                    tvContentSize.setText("全文字数：" + resultText.length());
                } else {
                    generateContent(promptId);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A failure ends the chain with outlineIndex left at the failed section;
                // resultText holds the earlier sections, but the editor is not updated.
                hideLoading();
            }

            @Override
            public void onList(String s, List list) {
                // Lists and messages from the API are shown through DialogHelper, which receives
                // this callback.
                DialogHelper.showList(this, s, list);
            }

            @Override
            public void onMessage(String s, String s1) {
                DialogHelper.showMessage(this, s, s1);
            }
        });
    }
}

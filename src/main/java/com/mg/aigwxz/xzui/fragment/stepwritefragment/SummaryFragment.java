/*
 * Runs the summary step of a multi-step writing flow: it shows an editable summary, can regenerate
 * it from the server, and turns it into an outline before moving to the next page. Its state
 * arrives over RxBus: onRefresh takes the "refresh_summary" event from the earlier step and fills
 * in the summary, title, index and conditions. On success, generateOutline posts a
 * "refresh_outline" event for the next step. The type in the arguments picks the prompt ids, and
 * it decides whether requests carry the earlier step's condition list or the title, topic and
 * keyword. Registering with RxBus in onCreate is matched by unregistering in onDestroy.
 */
package com.mg.aigwxz.xzui.fragment.stepwritefragment;

import applog.core.util.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.DialogHelper;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.manager.AdManager;
import com.mg.aigwxz.manager.UserManager;
import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.utils.widget.ChineseNumberEditText;
import com.mg.aigwxz.xzui.BaseFragment;
import com.mg.aigwxz.xzui.activity.home.document.StepWriteActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryFragment extends BaseFragment {

    /**
     * Argument keys: param1 holds the fragment type and param2 the subtype, as read back in
     * onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.et_result)
    ChineseNumberEditText etResult;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * "xdth" and "ldjh" take the condition-list path in every request and event; any other value
     * takes the title/topic/keyword path.
     */
    private String type = "";
    private String title;
    private String topic;
    private String keyword;

    /**
     * Set by onRefresh, by a regenerated reply and by the clear button, and overwritten by the box
     * text when moving on to the outline.
     */
    private String summary = "";
    /**
     * Request scratch list, cleared and rebuilt at the start of each request: for the two list
     * types generateOutline sends summary first and then conditionList, while regenerateSummary
     * sends conditionList alone.
     */
    List<String> conditions = new ArrayList<>();
    /**
     * Conditions from the earlier step, filled by onRefresh only for "xdth" and "ldjh".
     */
    List<String> conditionList = new ArrayList<>();
    /**
     * Outline items from the last successful "1031" reply, in the order of the reply's data array.
     */
    private List<String> outlines = new ArrayList<>();

    /**
     * 摘要id
     */
    String recreatePromptId = "";
    /**
     * Chosen per type in onCreate; they stay empty if the fragment was created without arguments.
     */
    String outlinePromptId = "";
    /**
     * Passed from the incoming event to the outgoing one unchanged, and only for the two list
     * types.
     */
    String numSize = "";
    /**
     * Page position from the incoming event, handed to showNextPage and showPreviousPage.
     */
    private int index;

    private void generateOutline(String promptId) {
        // Both onSuccess and onFailed close this dialog again.
        showWaitDialog("正在生成中");
        conditions.clear();

        if (type.equals("xdth") || type.equals("ldjh")) {
            conditions.add(summary);
            conditions.addAll(conditionList);
        } else {
            conditions.add(title);
            conditions.add(topic);
            conditions.add(keyword);
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("conditions", conditions);
        map.put("content", "");
        map.put("promptId", promptId);


        // Request "1031" asks for the outline; the body is the JSON of map, holding the conditions
        // list, an empty content and the outline prompt id, e.g. promptId "222" for a type other
        // than the two list types.
        ApiClient.request(getActivity(), "1031", new Gson().toJson(map), 0, new RequestCallback() {
            @Override
            public void onSuccess(String json) {
                hideLoading();

                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    // On 200 the data array becomes outlines, and the next step is sent the
                    // outline plus what it needs to build its own request; only after posting does
                    // the activity move forward.
                    if (code == 200) {
                        JSONArray array = object.getJSONArray("data");
                        outlines.clear();
                        for (int i = 0; i < array.length(); i++) {
                            outlines.add(array.getString(i));
                        }
                        Logger.log(outlines.toString());
                        RefreshEvent event = new RefreshEvent("refresh_outline");
                        event.setIndex(2);
                        event.setStepWriteOutline(outlines);
                        if (type.equals("xdth") || type.equals("ldjh")) {
                            event.setCondition(conditions);
                            event.setNumSize(numSize);
                        } else {
                            event.setStepWriteTitle(title);
                            event.setStepWriteKeyword(keyword);
                            event.setStepWriteTopic(topic);
                            event.setStepWriteSummary(summary);
                        }

                        RxBus.get().post("refresh", event);
                        activity.showNextPage(index);
                        if (!UserManager.getInstance().isVip()) {
                            AdManager.getInstance(GwxzApplication.getInstance()).showAd("", null);
                        }
                    } else if (code == 400) {
                        if (object.getString("message").equals("次数已用完")) {
                            if (!UserManager.getInstance().isVip()) {
                                showLongText("次数已用完，请开通会员后再使用");
                                startActivity(new Intent(requireContext(), ChargeActivity.class));
                            }
                        }
                    }

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void showList(String title, List<String> dialogList) {
                DialogHelper.showList(this, title, dialogList);
            }

            @Override
            public void showMessage(String title, String message) {
                DialogHelper.showMessage(this, title, message);
            }

            @Override
            public void onFailed(String error) {
                hideLoading();
            }
        });
    }

    /**
     * Fed by the edit box listener with the current length, e.g. 250 shows "250/1000".
     */
    private void updateCount(int length) {
        tvNum.setText(length + "/1000");
    }


    /**
     * Keeps the type in the arguments bundle, e.g. newInstance("xdth", sub) makes onCreate select
     * prompts 11263 and 11264.
     */
    public static SummaryFragment newInstance(String param1, String param2) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    private void regenerateSummary(String promptId) {
        showWaitDialog("正在生成中");
        conditions.clear();
        if (type.equals("xdth") || type.equals("ldjh")) {
            conditions.addAll(conditionList);
        } else {
            conditions.add(title);
            conditions.add(topic);
            conditions.add(keyword);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("conditions", conditions);
        map.put("content", "");
        map.put("promptId", promptId);

        // Request "1033" regenerates the summary with the same body shape as the outline request.
        ApiClient.request(getActivity(), "1033", new Gson().toJson(map), 0, new RequestCallback() {
            @Override
            public void onSuccess(String json) {
                // Any reply text containing "illegalTexts" is taken as a sensitive-word rejection
                // and the current summary is kept; otherwise the raw reply string itself, not a
                // parsed field, becomes the new summary.
                if (json.contains("illegalTexts")) {
                    hideLoading();
                    showLongText("您输入的内容包含敏感词，请重新输入");
                } else {
                    hideLoading();
                    summary = json;
                    etResult.setText(json);
                    if (!UserManager.getInstance().isVip()) {
                        AdManager.getInstance(GwxzApplication.getInstance()).showAd("", null);
                    }
                }
            }

            @Override
            public void showList(String title, List<String> dialogList) {
                DialogHelper.showList(this, title, dialogList);
            }

            @Override
            public void showMessage(String title, String message) {
                DialogHelper.showMessage(this, title, message);
            }

            @Override
            public void onFailed(String error) {
                hideLoading();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for the page moves in onViewClicked and generateOutline; the cast expects the host
        // to be StepWriteActivity.
        activity = (StepWriteActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Undone by the unregister call in onDestroy.
        RxBus.get().register(this);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            subType = getArguments().getString(ARG_PARAM2);
            if (type.equals("xdth")) {
                recreatePromptId = "11263";
                outlinePromptId = "11264";
            } else if (type.equals("ldjh")) {
                recreatePromptId = "11266";
                outlinePromptId = "11267";
            } else {
                recreatePromptId = "223"; //摘要Id
                outlinePromptId = "222"; //大纲Id
            }

        }
    }

    private String subType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        ButterKnife.bind(this, view);
        // Keeps the counter in step with typing.
        etResult.setOnEditListener(length -> updateCount(length));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Other events on the "refresh" tag, such as this fragment's own "refresh_outline", are
        // ignored here.
        if (event.type.equals("refresh_summary")) {
            summary = event.getStepWriteSummary();
            title = event.getStepWriteTitle();
            index = event.getIndex();
            // For types other than "xdth" and "ldjh", conditionList stays empty. It is replaced, not
            // cleared, since it may be the sender's list that comes again in this event.
            conditionList = new ArrayList<>();
            if (type.equals("xdth") || type.equals("ldjh")) {
                numSize = event.getNumSize();
                conditionList = event.getCondition();
            } else {
                keyword = event.getStepWriteKeyword();
                topic = event.getStepWriteTopic();
            }
            Logger.logWithTag("summary  :  ", summary);
            etResult.setText(summary);
            // Sets the counter straight from the summary's length.
            tvNum.setText(summary.length() + "/1000");
        }
    }

    private StepWriteActivity activity;


    @OnClick({R.id.tv_recreate, R.id.tv_clear, R.id.tv_step_2_back, R.id.tv_step_2_to_outline})
    public void onViewClicked(View v) {
        // Each case matches one of the four bound buttons.
        switch (v.getId()) {
            case R.id.tv_recreate:
                regenerateSummary(recreatePromptId);
                break;
            case R.id.tv_clear:
                etResult.setText("");
                // Keeps the field matching the emptied box.
                summary = "";
                break;
            case R.id.tv_step_2_back:
                activity.showPreviousPage(index);
                break;
            case R.id.tv_step_2_to_outline:
                // The summary as the box now holds it, edits included.
                summary = etResult.getText().toString();
                // Returns before any request when the box is empty, so no outline is asked for.
                if (summary.isEmpty()) {
                    showLongText("摘要为空");
                    return;
                }
                generateOutline(outlinePromptId);
                break;
        }
    }

}

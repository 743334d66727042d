/*
 * Collects the inputs for a leader speech (title, word count, occasion, audience and two optional
 * fields) and submits them to generate a draft. The DocumentInfoBean passed in the arguments
 * supplies parallel lists. paramList index 0 holds the example titles shown in a bottom-sheet
 * picker, and indexes 1 to 4 hold the matching values that fill the fields when an example is
 * picked. On the submit click the fragment checks login and the required fields, asks
 * Utils.writeRequestHelp to approve the write, then sends the conditions through ApiClient. A
 * successful result is posted on RxBus under the "refresh" tag, and the host StepWriteActivity
 * moves on to its next page.
 */
package com.mg.aigwxz.xzui.fragment.newstepwritefragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.mg.aigwxz.utils.widget.ChineseNumberEditText;
import com.mg.aigwxz.xzui.BaseFragment;
import com.mg.aigwxz.xzui.activity.home.document.StepWriteActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.adapter.rv.TitleAdapter;
import com.mg.aigwxz.xzui.dialog.BottomDialog;
import com.mg.baseutils.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeaderSpeechTypeFragment extends BaseFragment {
    private static final String TAG = LeaderSpeechTypeFragment.class.getSimpleName();
    private static final String BEAN_KEY = "bean";

    @BindView(R.id.et_title) ClearEditText etTitle;
    @BindView(R.id.et_num) ChineseNumberEditText etNum;
    @BindView(R.id.et_2) ChineseNumberEditText et2;
    @BindView(R.id.et_3) ChineseNumberEditText et3;
    @BindView(R.id.et_4) ChineseNumberEditText et4;
    @BindView(R.id.et_5) ChineseNumberEditText et5;

    private StepWriteActivity stepWriteActivity;
    private DocumentInfoBean documentInfo;
    /**
     * Built on first use by showExampleDialog and reused after that, so the adapter and the
     * listeners are wired only once.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> exampleDialog;

    /**
     * Reused request payload: generateSpeech clears it and refills five entries in a fixed order,
     * and this same list object is handed to the posted RefreshEvent.
     */
    List<String> conditions = new ArrayList<>();
    /**
     * Holds one entry per example title from paramList index 0, in the same order, so a list
     * position also indexes paramList 1 to 4; the adapter is given this list itself.
     */
    List<DocumentInfoBean.SubTitle> subTitles = new ArrayList<>();
    TitleAdapter titleAdapter;

    public LeaderSpeechTypeFragment() {

    }

    /**
     * Stores the bean as a Serializable argument so onCreate can read it back; loadSubTitles
     * dereferences it, so the fragment must be created through this method.
     */
    public static LeaderSpeechTypeFragment newInstance(DocumentInfoBean documentInfo) {
        LeaderSpeechTypeFragment fragment = new LeaderSpeechTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable(BEAN_KEY, documentInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, which ties the subscription to the
        // fragment's lifetime.
        RxBus.get().register(this);

        if (getArguments() != null) {
            documentInfo = (DocumentInfoBean) getArguments().getSerializable(BEAN_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leader_speech_type, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host is StepWriteActivity; onSuccess later calls showNextPage on
        // this reference.
        stepWriteActivity = (StepWriteActivity)getActivity();

        loadSubTitles();
    }

    private void loadSubTitles() {
        // Throws if documentInfo is null or paramList is empty. Each title becomes an unselected
        // SubTitle with its other fields empty.
        for (String title : documentInfo.paramList.get(0)) {
            subTitles.add(new DocumentInfoBean.SubTitle("", "", title, false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.tv_example_title, R.id.tv_step_1_to_summary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_example_title:
                showExampleDialog();
                break;
            case R.id.tv_step_1_to_summary:
                // When not logged in, a two-button tip is shown; position 1, the login button,
                // opens the login screen, and the click stops here in either case.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Utils.showTip(getActivity(), "您尚未登录，请先登录!", "取消",
                            "登录", new OnDialogItemClickListener() {
                                @Override
                                public void onItemsClick(int position) {
                                    if(position == 1){
                                        Utils.goLogin(getActivity());
                                    }
                                }
                            });
                    return;
                }
                // Title, word count, occasion and audience are required and are checked in that
                // order, reporting only the first empty one; et4 and et5 may stay empty and are
                // then sent as empty strings.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    showLongText("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(etNum.getText().toString())) {
                    showLongText("请输入字数");
                    return;
                }
                if (TextUtils.isEmpty(et2.getText().toString())) {
                    showLongText("请输入讲话场合");
                    return;
                }
                if (TextUtils.isEmpty(et3.getText().toString())) {
                    showLongText("请输入目标听众");
                    return;
                }
                Utils.writeRequestHelp(requireContext(), 1, new LoadStateListener() {
                    @Override
                    public void onProgress(int code) {
                        // Code 3 only shows a message, code 5 also opens ChargeActivity, and any
                        // other code does nothing here.
                        switch (code){
                            case 3:
                                showMessageRes(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showMessageRes(R.string.trial_procedure);
                                startActivity(new Intent(getActivity(), ChargeActivity.class));
                                break;
                        }
                    }

                    @Override
                    public void onStateChanged(int state) {
                        // The state value is not inspected, so any state change starts generation
                        // with the text currently in the fields.
                        generateSpeech(etTitle.getText().toString(),
                                et2.getText().toString(),
                                et3.getText().toString(),
                                et4.getText().toString(),
                                et5.getText().toString());
                    }
                });


                break;
        }
    }

    private void showExampleDialog() {
        if (exampleDialog == null) {
            exampleDialog = new BottomDialog.Builder<>(getActivity());
            exampleDialog
                    .setContentView(R.layout.dialog_stepwrite_title_example_selection)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);

            ImageView ivClose = exampleDialog.findViewById(R.id.iv_close);
            RecyclerView rvTitles = exampleDialog.findViewById(R.id.recyclerView);

            ivClose.setOnClickListener(v -> onCloseClicked(v));

            titleAdapter = new TitleAdapter(getActivity());
            // The adapter gets subTitles itself, so onTitleItemClick can match its items by
            // reference.
            titleAdapter.setData(subTitles);
            titleAdapter.setOnItemClickListener((rv, iv, pos) -> onTitleItemClick(rv, iv, pos));
            rvTitles.setAdapter(titleAdapter);
            rvTitles.setLayoutManager(new LinearLayoutManager(getActivity(),
                    RecyclerView.VERTICAL, false));
        }
        exampleDialog.show();
    }

    private void onCloseClicked(View view) {
        if (exampleDialog != null) {
            exampleDialog.dismiss();
        }
    }

    private void onTitleItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Selection is single and toggles: the tapped item flips and every other item is cleared.
        // Example: with B selected, tapping B clears it and empties the title; tapping A instead
        // selects A and fills the fields from A's index.
        for (DocumentInfoBean.SubTitle title : subTitles) {
            // Uses reference equality, which works because the adapter holds the same SubTitle
            // objects.
            if (title == titleAdapter.getItem(position)) {
                if (title.isSelected()) {
                    title.setSelected(false);

                    etTitle.setText("");
                    etTitle.setHint("请输入心得体会涉及的主题，或从示例中选取");
                } else {
                    title.setSelected(true);

                    etTitle.setText(title.getDictNameApp());
                    fillParamFields(position);
                }
            } else {
                title.setSelected(false);
            }

            if (exampleDialog != null) {
                exampleDialog.dismiss();
            }
        }
        // Redraws every row so the selection marks match the flags set above.
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the same index from paramList 1 to 4, so each of those lists must have at least
     * index+1 entries. Example: index 2 sets et2 to paramList[1][2] and et3 to paramList[2][2].
     * The word count is always reset to 800.
     */
    private void fillParamFields(int index) {
        etNum.setText("800");
        et2.setText(documentInfo.paramList.get(1).get(index));
        et3.setText(documentInfo.paramList.get(2).get(index));
        et4.setText(documentInfo.paramList.get(3).get(index));
        et5.setText(documentInfo.paramList.get(4).get(index));
    }

    public void generateSpeech(String title, String occasion, String audience, String content,String scene) {
        showWaitDialog("正在生成中...");

        // The order is title, occasion, audience, content, scene. The word count is not part of it
        // and travels only in the posted event.
        conditions.clear();
        conditions.add(title);
        conditions.add(occasion);
        conditions.add(audience);
        conditions.add(content);
        conditions.add(scene);

        // Gson turns this into an object holding conditions as an array of five strings, an empty
        // content and the fixed promptId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("conditions", conditions);
        map.put("content", "");
        map.put("promptId", "11266");

        ApiClient.request(getActivity(), "1033", new Gson().toJson(map), 0,
                new RequestCallback() {
                    @Override
                    public void onFailed(String error) {
                        showLongText(error);
                        hideLoading();
                        // The charge screen opens only when the error is exactly this text (uses
                        // exhausted) and the user is not VIP.
                        if("次数已用完".equals(error) && !UserManager.getInstance().isVip()){
                            startActivity(new Intent(requireContext(), ChargeActivity.class));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("illegalTexts", "onSuccess: "+result);
                        // Any result containing the text illegalTexts is treated as a
                        // sensitive-word rejection, and nothing is posted.
                        if(result.contains("illegalTexts")){
                            hideLoading();
                            showLongText("您输入的内容包含敏感词，请重新输入");
                            return;
                        }
                        hideLoading();
                        // Listeners on the "refresh" tag receive index 1, the generated text, the
                        // title, the word count still in etNum and the conditions list.
                        RefreshEvent event = new RefreshEvent("refresh_summary");
                        event.setIndex(1);
                        event.setStepWriteSummary(result);
                        event.setStepWriteTitle(title);
                        event.setNumSize(etNum.getText().toString());
                        event.setCondition(conditions);
                        RxBus.get().post("refresh", event);
                        
                        // The host moves on only after the event is posted; non-VIP users then see
                        // an ad.
                        stepWriteActivity.showNextPage(0);
                        if(!UserManager.getInstance().isVip()) {
                            AdManager.getInstance(GwxzApplication.getInstance()).showAd("",null);
                        }

                    }

                    @Override
                    public void onList(String result, List list) {
                        // Passes the callback itself, not the fragment, to DialogHelper.
                        DialogHelper.showList(this, result, list);
                    }

                    @Override
                    public void onMessage(String reaction, String message) {
                        DialogHelper.showMessage(this, reaction, message);
                    }
                });
    }
}

/*
 * Collects a satisfaction rating and an optional text from the user and submits both as one
 * request. initView wires a text watcher and a rating listener that keep the evaContent and score
 * fields current. The submit click reads those fields and checks that a score exists and that a
 * user is logged in; it then shows a wait dialog and sends the request. The request callback hides
 * the dialog, reports the result in a toast and closes the screen on success, while a logged-out
 * user is sent to the login screen instead.
 */
package com.mg.aigwxz.xzui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mg.aigwxz.ad.event.SubmitRequest;
import com.mg.aigwxz.callback.DialogHelper;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.baseutils.util.ToastUtils;

import java.util.List;

public class EvaActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_eva_star)
    SimpleRatingBar mEvaStar;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_limit_tv)
    TextView mLimitTv;
    /**
     * Starts empty so that a rating with no text can still be submitted, e.g. a rating of 4.0
     * sends "4.0|".
     */
    String evaContent = "";
    /**
     * Stays null until the rating bar reports a change; the submit click refuses to send while it
     * is empty.
     */
    String score;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eva;
    }

    /**
     * Packs the rating and text into one value split by a bar, e.g. rating 3.5 and text "ok" give
     * "3.5|ok". The caller has already shown the wait dialog, so both outcome callbacks hide it.
     */
    private void submitEvaluation(){
        SubmitRequest request = new SubmitRequest(this);
        request.submit("满意度测评","满意度",score+"|"+evaContent,"","", new RequestCallback() {
            @Override
            public void onFailed(String s) {
                ToastUtils.show(EvaActivity.this,"满意度提交失败!");
                hideWait();
            }

            @Override
            public void onSuccess(String s) {
                hideWait();
                ToastUtils.show(EvaActivity.this,"满意度测评已提交!");
                finish();
            }

            @Override
            public void onList(String s, List types) {
                DialogHelper.showList(this,s,types);
            }

            @Override
            public void onMessage(String s, String s1) {
                DialogHelper.showMessage(this,s,s1);
            }
        });
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this,mRootLl);
        mTitleTv.setText("满意度测评");

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed part, so evaContent always mirrors
                // the input; the counter shows its length over 200, e.g. 12 characters show
                // "12/200".
                evaContent =  mInputEt.getText().toString();
                mLimitTv.setText(evaContent.length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEvaStar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The float is turned into text the way Java prints it, so a 4-star rating is
                // stored as "4.0".
                score =  ""+rating;
            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.m_eva_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_eva_tv:
                if(StringUtil.isEmpty(score)){
                    ToastUtils.show(this,"请给满意度打分!");
                }else{
                    // Login is checked only after a score exists, so a logged-out user who has not
                    // rated sees the rating prompt first.
                    if(UserSession.getInstance().isLogin()){
                        showWait("提交中...");
                        submitEvaluation();
                    }else{
                        PreLoginActivity.start(this);
                    }
                }
                break;
        }
    }
}

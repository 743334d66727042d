package com.mg.aigwxz.xzui.activity.creater;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.LoadStateListener;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.activity.FlowResultShowActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One input per entry of "creaters"; generating sends the filled values as conditions of "promptId".
 */
public class CreaterActivity extends BaseActivity {

    private String promptId;
    private final List<EditText> inputs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        promptId = getIntent().getStringExtra("promptId");
        List<String> creaters = (List<String>) getIntent().getSerializableExtra("creaters");
        List<String> examples = (List<String>) getIntent().getSerializableExtra("examples");
        LinearLayout container = findViewById(R.id.creater_container);
        if (creaters != null) {
            for (int i = 0; i < creaters.size(); i++) {
                View item = getLayoutInflater().inflate(R.layout.item_creater_input, container, false);
                ((TextView) item.findViewById(R.id.creater_label_tv)).setText(creaters.get(i));
                EditText input = item.findViewById(R.id.creater_input_et);
                // each field its own id, so that a rotation restores each field's own text
                input.setId(i + 1);
                if (examples != null && i < examples.size()) {
                    input.setHint(examples.get(i));
                }
                inputs.add(input);
                container.addView(item);
            }
        }
        findViewById(R.id.creater_create_tv).setOnClickListener(v -> create());
    }

    private void create() {
        ArrayList<String> conditions = new ArrayList<>();
        for (EditText input : inputs) {
            String value = input.getText().toString();
            if (StringUtil.isEmpty(value)) {
                ToastUtils.showToast(this, "请输入您的文章需求!");
                return;
            }
            conditions.add(value);
        }
        if (!UserSession.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        Utils.writeRequestHelp(this, 1, new LoadStateListener() {
            @Override
            public void onStateChanged(int price) {
                ParamsInfos paramsInfos = new ParamsInfos();
                paramsInfos.content = "";
                paramsInfos.promptId = promptId;
                paramsInfos.conditions = conditions;
                FlowResultShowActivity.start(CreaterActivity.this, "1038", paramsInfos);
            }

            @Override
            public void onProgress(int i) {
                switch (i) {
                    case 3:
                        showMessageRes(R.string.today_trial_procedure);
                        break;
                    case 5:
                        showMessageRes(R.string.trial_procedure);
                        startActivity(new Intent(CreaterActivity.this, ChargeActivity.class));
                        break;
                }
            }
        });
    }
}

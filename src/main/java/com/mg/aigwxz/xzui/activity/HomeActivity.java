package com.mg.aigwxz.xzui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.R;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.manager.FileUploader;
import com.mg.aigwxz.network.requests.bean.SortInfo;
import com.mg.aigwxz.network.requests.bean.ToolsBean;
import com.mg.aigwxz.utils.FileUtil;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.dialog.TipDialog;
import com.mg.aigwxz.xzui.fragment.ChatFragment;
import com.mg.aigwxz.xzui.fragment.HomeFragment;
import com.mg.aigwxz.xzui.fragment.MineNewFragment;
import com.mg.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: hosts the home, chat and mine tabs.
 */
public class HomeActivity extends BaseActivity {

    private Fragment[] fragments;
    private TextView[] tabs;
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        fragments = new Fragment[]{new HomeFragment(), ChatFragment.newInstance("AI对话", new ToolsBean()), new MineNewFragment()};
        tabs = new TextView[]{findViewById(R.id.tab_home_tv), findViewById(R.id.tab_chat_tv), findViewById(R.id.tab_mine_tv)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int shown = 0;
        for (int i = 0; i < fragments.length; i++) {
            final int index = i;
            // after a rotation Android has restored the tabs itself, with the one that was shown
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored == null) {
                transaction.add(R.id.home_container, fragments[i], "tab" + i).hide(fragments[i]);
            } else {
                fragments[i] = restored;
                shown = restored.isHidden() ? shown : i;
            }
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        transaction.commitNow();
        showTab(shown);
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? 0xFF3F7CFF : 0xFF999999);
        }
        transaction.commit();
        current = index;
    }

    /**
     * Lists every writing type of work_place.data and opens CreaterActivity for the one picked.
     */
    public void showMoreFunctions() {
        List<SortInfo> sorts = GsonUtils.jsonToBean(FileUtil.readJson(this, "work_place.data"), SortInfo.class).sorts;
        String[] titles = new String[sorts.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = sorts.get(i).title;
        }
        new AlertDialog.Builder(this)
                .setTitle("更多功能")
                .setItems(titles, (dialog, which) -> ((HomeFragment) fragments[0]).openCreater(sorts, which))
                .show();
    }

    /**
     * 图片识别: the chat's picture is uploaded and command 1060 answers its text, which the chat
     * puts into its input (crop_txt, camera_sysc).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TipDialog.REQUEST_PHOTO && data != null) {
            ArrayList<Media> selected = data.getParcelableArrayListExtra("select_result");
            if (selected.size() > 0) {
                FileUploader.getInstance(this).upload(this, selected.get(0).path, "", new RequestCallback() {
                    @Override
                    public void onSuccess(String url) {
                        JsonObject param = new JsonObject();
                        param.addProperty("url", url);
                        ApiClient.request(HomeActivity.this, "1060", param.toString(), 0, new RequestCallback() {
                            @Override
                            public void onSuccess(String text) {
                                SPUtils.put("crop_txt", text);
                                RxBus.get().post("refresh", new RefreshEvent("camera_sysc"));
                            }

                            @Override
                            public void onFailed(String message) {
                                ToastUtils.show(HomeActivity.this, message);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastUtils.show(HomeActivity.this, message);
                    }
                });
            }
        }
    }
}

/*
 * Shows the PPT templates of one category in a two-column grid. Category -1 reads the recently
 * used templates stored as JSON under USED_TEMP_LIST; any other value fetches them from the server
 * with request 1072. Both paths fill the same templates list, which the TemplateAdapter uses as
 * its data, so each change ends with notifyDataSetChanged. A tap posts a RefreshEvent named
 * "refresh_template", carrying the template, on the RxBus "refresh" tag, and shows which template
 * was picked.
 */
package com.mg.aigwxz.xzui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.R;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.network.requests.bean.BaseNetListBean;
import com.mg.aigwxz.network.requests.bean.ListPptTemplateItemBean;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.BaseFragment;
import com.mg.aigwxz.xzui.adapter.rv.TemplateAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The templates of one category (-1: recently used); a tap selects one for SelectTemplateFragment.
 */
public class BeCommonTemplateSubFragment extends BaseFragment {

    private int category;
    /**
     * Given to the adapter through setNewInstance, which uses this list itself as its data, so
     * filling the list and notifying is enough to update the grid.
     */
    private final List<ListPptTemplateItemBean> templates = new ArrayList<>();
    private TemplateAdapter adapter;

    /**
     * Only category is stored in the arguments; onCreateView reads it back.
     */
    public static Fragment newInstance(String outlineId, int type, int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        BeCommonTemplateSubFragment fragment = new BeCommonTemplateSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_be_common_template_sub, container, false);
        // Without arguments the category falls back to 0, which takes the server path.
        category = getArguments() == null ? 0 : getArguments().getInt("category");
        adapter = new TemplateAdapter(R.layout.item_be_common_template_creater);
        adapter.setNewInstance(templates);
        adapter.setOnItemClickListener((a, v, position) -> {
            RefreshEvent event = new RefreshEvent("refresh_template");
            event.setTemplate(adapter.getItem(position));
            // Subscribers on the "refresh" tag receive the event, so the tag and the event name
            // must match what they expect.
            RxBus.get().post("refresh", event);
            showText("已选择：" + adapter.getItem(position).getFileName());
        });
        RecyclerView recyclerView = view.findViewById(R.id.template_sub_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(adapter);
        loadTemplates();
        return view;
    }

    private void loadTemplates() {
        if (category == -1) {
            // The default "[]" gives an empty list when nothing has been used yet, and a null
            // parse result is skipped.
            List<ListPptTemplateItemBean> used = GsonUtils.jsonToList((String) SPUtils.get("USED_TEMP_LIST", "[]"), ListPptTemplateItemBean.class);
            if (used != null) {
                templates.addAll(used);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("classifyCode", category);
        params.put("pageNo", 1);
        // Only the first page, of up to 99 templates, is requested.
        params.put("pageSize", 99);
        ApiClient.request(requireContext(), "1072", GsonUtils.beanToJson(params), 0, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // ListPptTemplateItemBean records rather than maps.
                Type type = new TypeToken<BaseNetListBean<ListPptTemplateItemBean>>() {}.getType();
                BaseNetListBean<ListPptTemplateItemBean> bean = GsonUtils.buildGson().fromJson(data, type);
                // Clearing first makes a repeated response replace the grid instead of appending
                // to it; a missing data or record field leaves the grid empty.
                templates.clear();
                if (bean != null && bean.getData() != null && bean.getData().getRecord() != null) {
                    templates.addAll(bean.getData().getRecord());
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String error) {
                showText(error);
            }
        });
    }
}

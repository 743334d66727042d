/*
 * Shows template categories as pager tabs and, on submit, opens PPTPreviewActivity with the chosen
 * template. onCreateView binds the views, registers on RxBus and reads the arguments, then
 * loadTemplates asks ApiClient for the categories and builds one BeCommonTemplateSubFragment per
 * tab. A "refresh" RxBus event of type "refresh_template" stores the picked template in
 * selectedTemplate. Submit proceeds only when that template is non-null.
 */
package com.mg.aigwxz.xzui.fragment;

import applog.core.util.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.ad.callback.RequestCallbackDefaults;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.network.requests.bean.ListPptTemplateItemBean;
import com.mg.aigwxz.network.requests.bean.TemplateCategoryBean;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.utils.widget.MyCommonNavigator;
import com.mg.aigwxz.xzui.BaseFragment;
import com.mg.aigwxz.xzui.activity.home.PPTPreviewActivity;
import com.mg.aigwxz.xzui.adapter.NavigatorAdapter;
import com.mg.aigwxz.xzui.adapter.TemplatePagerAdapter;
import com.mg.aigwxz.xzui.adapter.TitleNavigatorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 选择模板
 */
public class SelectTemplateFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.result_ll)
    LinearLayout mResultLl;
    @BindView(R.id.loading_ll)
    LinearLayout mLoadingLl;
    @BindView(R.id.loading_tv)
    TextView mLoadingTv;
    BeCommonTemplateSubFragment templateSubFragment;

    /**
     * Both come from newInstance's arguments. outlineId goes to every sub-fragment and to the
     * preview screen. mainIdea is the "mTitle" argument, passed on as "MainIdea".
     */
    private String outlineId;
    private String mainIdea;

    private List<TemplateCategoryBean.Data.Record> templateRecords = new ArrayList<>();
    /**
     * titles and fragments are parallel lists: title i labels page i. Entries are only ever
     * appended, together.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    TemplatePagerAdapter pagerAdapter;

    /**
     * Stays null until a refresh_template event arrives. Submit refuses to continue while it is
     * null.
     */
    ListPptTemplateItemBean selectedTemplate = null;

    /**
     * 获取模板
     */
    private void loadTemplates() {
        // A stored JSON list of used templates, defaulting to an empty array. Whether it is
        // non-empty decides which tab opens first once the request succeeds.
        String templateList = (String) SPUtils.get("USED_TEMP_LIST", "[]");
        List<ListPptTemplateItemBean> usedTempList = GsonUtils.jsonToList(templateList, ListPptTemplateItemBean.class);

        Map<String, Object> params = new HashMap<>();
        // Only onSuccess builds tabs. A failure shows its message and the pager and indicator stay
        // empty; the status callback does nothing.
        ApiClient.request(requireContext(), "1069", GsonUtils.beanToJson(params), 0, new RequestCallback() {
            @Override
            public void onStatus(String statusCode, String message) {

            }

            @Override
            public void onListResult(String retMsg, List list) {
                RequestCallbackDefaults.onListResult(this, retMsg, list);
            }

            @Override
            public void onFailed(String error) {
                showLongText(error);
            }

            @Override
            public void onSuccess(String result) {
                Logger.debug("pppttt===" + result);
                // getData() is dereferenced without a check, so a response without data throws
                // here.
                TemplateCategoryBean templateBean = GsonUtils.jsonToBean(result, TemplateCategoryBean.class);

                templateRecords = templateBean.getData().getRecord();
                titles.add("最近使用");
                // Two fixed tabs come first: the first gets -1 and the second gets 0 as the last
                // argument, and each category then gets its own code. For example, categories [A,
                // 学术论文, B] give four tabs at indices 0..3: the two fixed ones, then A and B.
                fragments.add(BeCommonTemplateSubFragment.newInstance(outlineId, 0, -1));
                titles.add("全部");
                fragments.add(BeCommonTemplateSubFragment.newInstance(outlineId, 0, 0));
                //获取模板分类
                for (TemplateCategoryBean.Data.Record record : templateRecords) {
                    String name = record.getName();
                    // A category with this exact name is skipped before either list is touched,
                    // which keeps titles and fragments aligned.
                    if ("学术论文".equals(name)){
                        continue;
                    }
                    titles.add(name);
                    fragments.add(BeCommonTemplateSubFragment.newInstance(outlineId, 0, record.getCode()));
                }

                Logger.debug("mFragments" + fragments.size());
                // With this behavior only the visible page is resumed, and the other pages stop at
                // STARTED.
                pagerAdapter = new TemplatePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                pagerAdapter.setFragments(fragments);
                mViewPager.setAdapter(pagerAdapter);
                // The limit equals the page count, so every page is kept alive once created. With
                // four tabs the limit is four.
                mViewPager.setOffscreenPageLimit(fragments.size());
                // The first tab opens when there is usage history, otherwise the second. An
                // unreadable or empty stored list falls to the second tab.
                if (null != usedTempList && !usedTempList.isEmpty()) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                }
                MyCommonNavigator commonNavigator = new MyCommonNavigator(requireContext());
                commonNavigator.setSkimOver(true);
                NavigatorAdapter navigatorAdapter = new TitleNavigatorAdapter();
                navigatorAdapter.setViewPager(mViewPager);
                navigatorAdapter.setTitles(titles);
                commonNavigator.setAdapter(navigatorAdapter);
                magicIndicator.setNavigator(commonNavigator);
                // The indicator is only bound to the pager at the end, after setCurrentItem has
                // already run. It must therefore be told the same starting page by hand, or it
                // would highlight the wrong tab.
                if (null != usedTempList && !usedTempList.isEmpty()) {
                    magicIndicator.onPageSelected(0);
                } else {
                    magicIndicator.onPageSelected(1);
                }
                ViewPagerHelper.bind(magicIndicator, mViewPager);
            }
        });
    }

    /**
     * The title and outlineId are stored under "mTitle" and "mOutlineId", the keys initArguments
     * reads back.
     */
    public static SelectTemplateFragment newInstance(String title, String outlineId) {
        Bundle args = new Bundle();
        args.putString("mTitle", title);
        args.putString("mOutlineId", outlineId);
        SelectTemplateFragment fragment = new SelectTemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key reads as "". With no arguments bundle at all, both fields stay null.
            outlineId = bundle.getString("mOutlineId", "");
            mainIdea = bundle.getString("mTitle", "");
        }
        hideLoading();
        loadTemplates();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout params are not applied against
        // a parent.
        View view = inflater.inflate(R.layout.fragment_select_template, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initArguments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call in onCreateView, so events stop once the
        // view is gone.
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        // Other event types are ignored. A null type would throw, because equals is called on it.
        if (event.type.equals("refresh_template")) {
            selectedTemplate = event.getTemplate();
        }
    }

    @OnClick({R.id.submit_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit_tv) {
            Intent intent = new Intent(requireActivity(), PPTPreviewActivity.class);
            if (null != selectedTemplate) {
                intent.putExtra("MainIdea", mainIdea);
                intent.putExtra("TemplateId", selectedTemplate.getId());
                intent.putExtra("TemplateCover", selectedTemplate.getCover());
                intent.putExtra("OutlineId", outlineId);
                startActivity(intent);
                // The result is set before finish so the activity that started this screen
                // receives RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK);

                Utils.saveUsedTemp(selectedTemplate.getId(), selectedTemplate.getCover(), mainIdea);

                requireActivity().finish();
            } else {
                // With no template picked, nothing is started and the screen stays open.
                showLongText("请选择模板");
            }
        }
    }

}

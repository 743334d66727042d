/*
 * Builds the home screen and routes its taps to the writing features. onCreateView binds the views
 * with ButterKnife and registers with RxBus. It then calls loadData, which fills the entry list,
 * the category list read from the bundled JSON and the two tab titles and fragments. Only after
 * that does it call initViews, which hands those lists to a paged grid adapter and a tab pager.
 * Grid taps go through onHotWritingItemClick, which often uses a fixed index into sortList via
 * openCreater, and header taps go through onViewClicked; onDestroyView undoes the RxBus
 * registration and the view bindings.
 */
package com.mg.aigwxz.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.R;
import com.mg.aigwxz.view.LoadingView;
import com.mg.aigwxz.manager.AppConfig;
import com.mg.aigwxz.network.requests.bean.DocumentInfoBean;
import com.mg.aigwxz.network.requests.bean.SortInfo;
import com.mg.aigwxz.network.requests.bean.TextBean;
import com.mg.aigwxz.utils.FileUtil;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.UmengUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.xzui.BaseFragment;
import com.mg.aigwxz.xzui.activity.HomeActivity;
import com.mg.aigwxz.xzui.activity.YearEndTopicActivity;
import com.mg.aigwxz.xzui.activity.creater.CreaterActivity;
import com.mg.aigwxz.xzui.activity.home.ArticleImitationActivity;
import com.mg.aigwxz.xzui.activity.home.PPTMainActivity;
import com.mg.aigwxz.xzui.activity.home.document.DocumentRewriteActivity;
import com.mg.aigwxz.xzui.activity.home.document.DocumentWritingActivity;
import com.mg.aigwxz.xzui.activity.home.document.StepWriteActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.adapter.NavigatorAdapter;
import com.mg.aigwxz.xzui.adapter.SimpleNavigatorAdapter;
import com.mg.aigwxz.xzui.adapter.TemplatePagerAdapter;
import com.mg.aigwxz.xzui.adapter.rv.HotWritingAdapter;
import com.mg.aigwxz.xzui.dialog.TipDialog;
import com.mg.aigwxz.xzui.fragment.homedocument.OfficialDocumentSampleFragment;
import com.mg.baseutils.widget.IndicatorViewV2;
import com.mg.baseutils.widget.view.HorizontalPageLayoutManager;
import com.mg.baseutils.widget.view.PageItemDecoration;
import com.mg.baseutils.widget.view.PageScrollHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HomeFragment extends BaseFragment implements LoadingView {
    /**
     * Set in onCreateView by casting the host activity, so this fragment must be hosted by
     * HomeActivity or creation fails with ClassCastException; used by the more-functions grid
     * entry.
     */
    HomeActivity homeActivity;

    @BindView(R.id.recyclerView_hot_writing)
    RecyclerView recyclerViewHotWriting;
    private List<TextBean> hotWritingList = new ArrayList<>();
    @BindView(R.id.m_slide_tab)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    List<String> titles = new ArrayList<>();
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    /**
     * Entries parsed from work_place.data; openCreater addresses them by position, so the grid
     * cases below depend on the entry order in that file.
     */
    private List<SortInfo> sortList = new ArrayList<>();
    @BindView(R.id.indicatorView)
    IndicatorViewV2 indicatorView;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    /**
     * Drives paging of recyclerViewHotWriting, reports page changes to onPageSelected and supplies
     * the page count read in adjustRecyclerHeight.
     */
    PageScrollHelper pageHelper = new PageScrollHelper();
    private PageItemDecoration pageItemDecoration;
    private HotWritingAdapter hotWritingAdapter;
    private HorizontalPageLayoutManager layoutManager;

    /**
     * Requires loadData to have filled the lists and ButterKnife to have bound the fields. The VIP
     * icon here and the target chosen in onViewClicked read the same year-end flag, so they match
     * while that flag does not change.
     */
    private void initViews() {
        if (AppConfig.getInstance().isYearEndEvent()) {
            ivVip.setImageResource(R.mipmap.icon_year_end_home);
        } else {
            ivVip.setImageResource(R.mipmap.icon_vip_home);
        }

        hotWritingAdapter = new HotWritingAdapter(getActivity());
        hotWritingAdapter.setData(hotWritingList);
        hotWritingAdapter.setOnItemClickListener((recyclerView, view, position) -> onHotWritingItemClick(recyclerView, view, position));

        // pageHelper is attached before the layout manager and adapter are set, then refreshed
        // with updateLayoutManager, so it works with the final layout manager before scrolling to
        // the first page.
        pageHelper.setUpRecyclerView(recyclerViewHotWriting);
        pageHelper.setOnPageChangeListener(this::onPageSelected);
        layoutManager = new HorizontalPageLayoutManager(2, 5);
        recyclerViewHotWriting.setLayoutManager(layoutManager);
        recyclerViewHotWriting.setAdapter(hotWritingAdapter);
        pageHelper.updateLayoutManager();
        pageHelper.scrollToPosition(0);
        recyclerViewHotWriting.setHorizontalScrollBarEnabled(true);
        // Posting with no delay runs the measurement on a later main-thread turn, after
        // onCreateView has returned, so the page count is read after this setup finishes.
        recyclerViewHotWriting.postDelayed(() -> adjustRecyclerHeight(), 0);

        pagerAdapter = new TemplatePagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With the two tab fragments this keeps both pages alive, so switching tabs does not
        // recreate either one.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0);
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setSkimOver(true);
        // The navigator adapter gets both the titles and the ViewPager, and ViewPagerHelper.bind
        // forwards pager scroll and selection to the indicator so the tab highlight follows
        // swipes.
        NavigatorAdapter navigatorAdapter = new SimpleNavigatorAdapter();
        navigatorAdapter.setViewPager(mViewPager);
        navigatorAdapter.setTitles(titles);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Nothing is cached, so each loadData call reads and parses the file again.
     */
    private List<SortInfo> loadSortList() {
        SortInfo sortInfo = GsonUtils.jsonToBean(FileUtil.readJson(getActivity(), "work_place.data"), SortInfo.class);
        return sortInfo.sorts;
    }


    /**
     * Dispatches on the tapped entry's id field, not its position; position only locates the entry
     * in the adapter. Ids 0, 1 and 14 open StepWriteActivity with a "from" tag and a
     * DocumentInfoBean parsed from a JSON string held in Utils, most others call openCreater with
     * a fixed sortList index, 18 asks homeActivity for more functions, and an unknown id shows a
     * toast. Every handled id also reports a page label and entry name through UmengUtil.useEvent.
     */
    private void onHotWritingItemClick(RecyclerView recyclerView, View view, int position) {
        Intent intent = new Intent();
        int itemId = hotWritingAdapter.getItem(position).id;
        switch (itemId) {
            case 0:
                intent.setClass(getActivity(), StepWriteActivity.class);
                intent.putExtra("from", "xdth");
                intent.putExtra("bean", GsonUtils.jsonToBean(Utils.sXdth, DocumentInfoBean.class));
                startActivity(intent);
                UmengUtil.useEvent("首页", "心得体会");
                break;
            case 1:
                intent.setClass(getActivity(), StepWriteActivity.class);
                intent.putExtra("from", "ldjh");
                intent.putExtra("bean", GsonUtils.jsonToBean(Utils.sLdjh, DocumentInfoBean.class));
                startActivity(intent);
                UmengUtil.useEvent("首页", "领导讲话");
                break;
            case 2:
                // Index 67 is the largest used here, so sortList must hold at least 68 entries or
                // List.get throws IndexOutOfBoundsException.
                openCreater(sortList, 67);
                UmengUtil.useEvent("首页", "公文校对");
                break;
            case 3:
                openCreater(sortList, 6);
                UmengUtil.useEvent("首页", "通知");
                break;
            case 4:
                openCreater(sortList, 7);
                UmengUtil.useEvent("首页", "公示");
                break;
            case 5:
                intent.setClass(getActivity(), DocumentRewriteActivity.class);
                intent.putExtra("title", "公文改写");
                startActivity(intent);
                UmengUtil.useEvent("首页", "公文改写");
                break;
            case 6:
                openCreater(sortList, 66);
                UmengUtil.useEvent("首页", "智能翻译");
                break;
            case 7:
                intent.setClass(getActivity(), ArticleImitationActivity.class);
                startActivity(intent);
                UmengUtil.useEvent("首页", "文风仿写");
                break;
            case 8:
                openCreater(sortList, 8);
                UmengUtil.useEvent("首页", "请示");
                break;
            case 9:
                openCreater(sortList, 53);
                UmengUtil.useEvent("首页", "情况汇报");
                break;
            case 10:
                openCreater(sortList, 54);
                UmengUtil.useEvent("首页", "工作方案");
                break;
            case 11:
                openCreater(sortList, 63);
                UmengUtil.useEvent("首页", "座谈发言");
                break;
            case 12:
                openCreater(sortList, 42);
                UmengUtil.useEvent("首页", "述职报告");
                break;
            case 13:
                openCreater(sortList, 50);
                UmengUtil.useEvent("首页", "年终总结");
                break;
            case 14:
                intent.setClass(getActivity(), StepWriteActivity.class);
                intent.putExtra("from", "xdth");
                intent.putExtra("bean", GsonUtils.jsonToBean(Utils.ghjh, DocumentInfoBean.class));
                startActivity(intent);
                UmengUtil.useEvent("首页", "规划计划");
                break;
            case 15:
                openCreater(sortList, 62);
                UmengUtil.useEvent("首页", "宣传稿");
                break;
            case 16:
                openCreater(sortList, 61);
                UmengUtil.useEvent("首页", "公开信");
                break;
            case 17:
                openCreater(sortList, 59);
                UmengUtil.useEvent("首页", "观后感");
                break;
            case 18:
                homeActivity.showMoreFunctions();
                UmengUtil.useEvent("首页", "更多功能");
                break;
            default:
                showToast("未知页面");
                break;
        }
    }

    /**
     * Copies the title, promptId and creaters of the entry at index into CreaterActivity extras.
     * The examples extra is added only when the entry's example is non-null, so the receiver must
     * allow it to be absent. Each Serializable cast succeeds only if the runtime list is
     * serializable; otherwise a ClassCastException is thrown before startActivity.
     */
    public void openCreater(List<SortInfo> sortList, int index) {
        Intent intent = new Intent(getActivity(), CreaterActivity.class);
        intent.putExtra("title", sortList.get(index).title);
        intent.putExtra("promptId", sortList.get(index).promptId);
        intent.putExtra("creaters", (Serializable) sortList.get(index).creaters);
        if (sortList.get(index).example != null) {
            intent.putExtra("examples", (Serializable) sortList.get(index).example);
        }
        startActivity(intent);
    }

    private void onPageSelected(int position) {
        Log.e("setOnPageChangeListener", "initView: " + position);
        indicatorView.setCurrentIndicator(position, true);
    }

    /**
     * Must run before initViews, which hands these lists to the adapters and takes the offscreen
     * limit from fragments.size(). Each call refills the two titles and two fragments.
     */
    private void loadData() {
        hotWritingList = Utils.getHomeHotWritingData();
        sortList = loadSortList();
        titles.clear();
        fragments.clear();
        titles.add("公文范文");
        titles.add("公文模版");
        fragments.add(OfficialDocumentSampleFragment.newInstance("1",""));
        fragments.add(OfficialDocumentSampleFragment.newInstance("2",""));
    }

    /**
     * ButterKnife.bind fills the view fields that initViews uses, so it must run first; the
     * returned Unbinder is kept for onDestroyView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroyView.
        RxBus.get().register(this);
        homeActivity=(HomeActivity) getActivity();
        loadData();
        initViews();
        return view;
    }

    /**
     * Created in initViews with the child fragment manager, so the tab fragments are owned by this
     * fragment.
     */
    TemplatePagerAdapter pagerAdapter;
    private Unbinder unbinder;

    /**
     * unbind throws IllegalStateException when called twice, so each onCreateView must be matched
     * by exactly one onDestroyView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
        unbinder.unbind();
    }

    /**
     * Sets the dot count from pageHelper, then sizes the grid to the item height times
     * layoutManager.getRows(). The count is set only when there is more than one page, so a single
     * page leaves indicatorView at its earlier count.
     */
    private void adjustRecyclerHeight() {
        if(pageHelper.getPageCount()>1) {
            indicatorView.setIndicatorCount(pageHelper.getPageCount());
        }
        indicatorView.setCurrentIndicator(0, true);
        //单条item高度
        View view = View.inflate(requireContext(),
                R.layout.item_hot_writing_list, null);
        // A throwaway item view is measured with UNSPECIFIED specs to get its natural height
        // without a parent, and 20 pixels are added per row. For example, a measured height of 60
        // and getRows() of 2 give (60 + 20) × 2 = 160.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int itemHeight = view.getMeasuredHeight()+20;
        Log.e("TAG", "run: "+itemHeight );

        // The cast requires the grid's parent in fragment_home to be a LinearLayout, or
        // ClassCastException is thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerViewHotWriting.getLayoutParams();
        layoutParams.height = itemHeight * layoutManager.getRows();
        recyclerViewHotWriting.setLayoutParams(layoutParams);
    }

    /**
     * Handles the seven header views wired in HomeFragment_ViewBinding. The title and the
     * declaration icon both show TipDialog. The polish entry reuses DocumentRewriteActivity with a
     * different title than grid id 5, and the work-report entry passes only a bean, with no "from"
     * extra.
     */
    @OnClick({R.id.home_title, R.id.declaration_dialog_iv,R.id.iv_vip, R.id.tv_gwxz, R.id.tv_ppt, R.id.tv_gzhb, R.id.tv_airs})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.declaration_dialog_iv:
            case R.id.home_title:
                TipDialog.show(requireActivity());
                break;
            case R.id.iv_vip:
                if (AppConfig.getInstance().isYearEndEvent()) {
                    intent.setClass(getActivity(), YearEndTopicActivity.class);
                } else {
                    intent.setClass(getActivity(), ChargeActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.tv_airs:
                intent.setClass(getActivity(), DocumentRewriteActivity.class);
                intent.putExtra("title", "公文润色");
                startActivity(intent);
                UmengUtil.useEvent("首页", "公文润色");
                break;
            case R.id.tv_gzhb:
                intent.setClass(getActivity(), StepWriteActivity.class);
                intent.putExtra("bean", GsonUtils.jsonToBean(Utils.sWork, DocumentInfoBean.class));
                startActivity(intent);
                UmengUtil.useEvent("首页", "工作汇报");
                break;
            case R.id.tv_gwxz:
                intent.setClass(getActivity(), DocumentWritingActivity.class);
                startActivity(intent);
                UmengUtil.useEvent("首页", "公文写作");
                break;

            case R.id.tv_ppt:
                intent.setClass(getActivity(), PPTMainActivity.class);
                startActivity(intent);
                UmengUtil.useEvent("首页", "AIPPT");
                break;
        }
    }
}

/*
 * Shows the signed-in user's PPT works as a paged list with pull-to-refresh and load-more, and
 * lets the user open, rename or delete an entry. initView registers with RxBus and calls
 * setupList, whose autoRefresh starts the first request through onRefresh and loadWorks. loadWorks
 * appends each page into workItems, the list given to the adapter. Tapping an item's child view
 * stores its position in selectedIndex and opens a bottom menu. Delete and rename both end in
 * updateWork, which on success edits the row at selectedIndex.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.callback.DialogHelper;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.ad.event.PPTWorkRequest;
import com.mg.aigwxz.manager.AppConfig;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.BaseNetListBean;
import com.mg.aigwxz.network.requests.bean.PPTWorkItemBean;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.adapter.rv.PPTWorkAdapter;
import com.mg.aigwxz.xzui.dialog.BottomDialog;
import com.mg.baseutils.widget.ClearEditText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PPTWorksActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    PPTWorkAdapter adapter;
    /**
     * Page data handed to the adapter in setupList. loadWorks clears it and appends to it, then
     * only sends notify calls to the adapter.
     */
    private List<PPTWorkItemBean> workItems = new ArrayList<>();
    /**
     * -1 means no status filter, so loadWorks leaves the status parameter out; nothing in this
     * class changes the value.
     */
    private int statusFilter = -1;
    /**
     * Next page to request, counting from 1. onLoadMore raises it before asking, and loadWorks
     * lowers it again if that page fails.
     */
    private int pageNo = 1;
    //下标
    private int selectedIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_works;
    }

    /**
     * Hides the menu and sends delFlag "1" with no new name, so only id and delFlag are sent. The
     * row is removed only after the request succeeds.
     */
    private void onDeleteConfirmed(PPTWorkItemBean bean, BottomDialog dialog, View v) {

        // 删除标记 delFlag 传 1 表示删除
        if (dialog != null)
            dialog.dismiss();

        updateWork(bean, null, "1");

    }

    private void onRenameMenuClicked(BottomDialog dialog, View v) {
        if (dialog != null)
            dialog.dismiss();
        showRenameDialog();
    }

    /**
     * Advances pageNo before the request. Example: after page 2 is shown, pulling up asks for page
     * 3; if that fails, pageNo is set back to 2, so the next pull asks for page 3 again.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        pageNo++;
        loadWorks(pageNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCallbacks();
        // Pairs with the register call in initView.
        RxBus.get().unregister(this);
    }

    /**
     * Delete takes its id from the captured bean. Rename reads the item at selectedIndex, which
     * the child click set just before this menu opened.
     */
    private void showWorkMenu(PPTWorkItemBean bean) {
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setContentView(R.layout.dialog_work_menu)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, v) -> {
                    if (dialog != null)
                        dialog.dismiss();
                })
                .setOnClickListener(R.id.delete_tv, (dialog, v) -> {
                    onDeleteConfirmed(bean, dialog, v);
                })
                .setOnClickListener(R.id.rename_tv, (dialog, v) -> {
                    onRenameMenuClicked(dialog, v);
                });

        builder.show();
    }

    @OnClick({R.id.m_back_iv})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    private void setupList() {
        adapter = new PPTWorkAdapter();
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Stored because the rename dialog and the success step of updateWork find the row
                // by this position rather than by the bean.
                selectedIndex = position;
                // 弹菜单, 让用户选“删除/重命名”
                showWorkMenu(PPTWorksActivity.this.adapter.getItem(position));
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PPTWorkItemBean workItemBean = PPTWorksActivity.this.adapter.getItem(position);
                // Status 2 and status 0 only show a toast. Every other status opens the preview
                // with the item's name, outline id, record id and task id, plus a URL built from
                // the configured prefix.
                if (workItemBean.getStatus() == 2) {
                    showToast("生成失败");
                } else if (workItemBean.getStatus() == 0) {
                    showToast("正在生成中");
                } else {
                    Intent intent = new Intent(PPTWorksActivity.this, PPTPreviewActivity.class);
                    intent.putExtra("MainIdea", workItemBean.getPptName());
                    intent.putExtra("PPTUrl", AppConfig.getInstance().getPptUrlPrefix() + "2");
                    intent.putExtra("OutlineId", workItemBean.getOutlineId());
                    intent.putExtra("RecordId", workItemBean.getId());
                    intent.putExtra("mTaskId", workItemBean.getTaskId());
                    PPTWorksActivity.this.startActivity(intent);
                }
            }
        });
        adapter.setNewInstance(workItems);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With setUseEmpty on, the empty layout shows whenever workItems has no rows, for example
        // when page 1 comes back empty.
        adapter.setEmptyView(R.layout.item_empty_work);
        adapter.setUseEmpty(true);
        // 设置下拉刷新监听器
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // 刷新数据的操作
            onRefresh(refreshLayout);
        });
        // 设置上拉加载更多监听器
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // 加载更多数据的操作
            onLoadMore(refreshLayout);
        });
        // Starts the first load by firing the refresh listener set above, which resets pageNo to 1
        // and calls loadWorks. The listeners must therefore be set before this call.
        mSmartRefreshLayout.autoRefresh();

    }

    @Override
    protected void initView() {
        RxBus.get().register(this);
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        mTitleTv.setText("作品");
        setupList();
    }

    /**
     * 重命名
     */
    private void showRenameDialog() {
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setContentView(R.layout.dialog_rename)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, v) -> {
                    if (dialog != null)
                        dialog.dismiss();
                })
                .setOnClickListener(R.id.submit_tv, (dialog, v) -> {
                    onRenameConfirmed(builder, dialog, v);
                });
        // Fills the input with the current name of the row at selectedIndex.
        ClearEditText nameCet = (ClearEditText) builder.findViewById(R.id.input_cet);
        nameCet.setText(adapter.getItem(selectedIndex).getPptName());
        builder.show();

    }

    /**
     * @param delFlag 删除标记，"1" 代表删除，"-1" 表示不提交该字段
     */
    private void updateWork(PPTWorkItemBean workItem, String newName, String delFlag) {
        // onError, onFailed and onSuccess each close the waiting dialog shown here.
        showLoading("请稍后");
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", workItem.getId());
        // pptName is sent only for a rename; the delete path passes null, so it is left out.
        if (!StringUtil.isEmpty(newName)) {
            params.put("pptName", newName);
        }
        // Example: rename passes "-1", so the params hold id and pptName; delete passes "1", so
        // they hold id and delFlag "1".
        if (!"-1".equals(delFlag)) {
            params.put("delFlag", delFlag);
        }
        PPTWorkRequest request = new PPTWorkRequest(PPTWorksActivity.this);
        request.updatePptWork(params, new RequestCallback() {
            @Override
            public void onError(String s, String s1) {
                DialogHelper.showMessage(this, s, s1);
                hideWait();
            }

            @Override
            public void onFailed(String s) {
                showToast("操作失败");
                hideWait();
            }

            @Override
            public void onSuccess(String s) {
                hideWait();
                // Success is applied locally instead of reloading. Delete removes the row at
                // selectedIndex; rename sets the new name on that item and redraws only that row.
                if ("1".equals(delFlag)) {
                    adapter.removeAt(selectedIndex);
                } else {
                    adapter.getItem(selectedIndex).setPptName(newName);
                    adapter.notifyItemChanged(selectedIndex);

                }
            }

            @Override
            public void onListResult(String message, List data) {
                DialogHelper.showList(this, message, data);
            }
        });
    }

    private void onRenameConfirmed(BottomDialog.Builder builder, BottomDialog
            dialog, View v) {
        ClearEditText nameCet = (ClearEditText) builder.findViewById(R.id.input_cet);
        String name = nameCet.getText().toString();
        // An empty name shows a toast and returns before the dismiss, so the dialog stays open for
        // another try.
        if (StringUtil.isEmpty(name)) {
            showToast("请输入ppt主题");
            return;
        }

        if (dialog != null)
            dialog.dismiss();
        PPTWorkItemBean item = adapter.getItem(selectedIndex);
        updateWork(item, name, "-1");

    }

    private void loadWorks(int pageNo) {

        // Without a login no request is made. The spinner that started this call is stopped as
        // failed, chosen by whether this is page 1.
        if (!UserSession.getInstance().isLoggedIn()) {
            if (pageNo == 1) {
                mSmartRefreshLayout.finishRefresh(false);
            } else {
                mSmartRefreshLayout.finishLoadMore(false);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // Asks for 20 items per page; each call also sends the current time in milliseconds.
        params.put("pageSize", 20);
        params.put("taskId", null);
        if (statusFilter != -1) {
            params.put("status", statusFilter);
        }
        params.put("time", System.currentTimeMillis());

        PPTWorkRequest request = new PPTWorkRequest(PPTWorksActivity.this);
        request.getPptWorks(params, new RequestCallback() {
            @Override
            public void onError(String s, String s1) {
                // pageNo here is the method parameter, not the field, so the callback finishes
                // whichever action started this request. A failed page is asked for again on the
                // next load-more.
                if (pageNo == 1) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    mSmartRefreshLayout.finishLoadMore(false);
                    PPTWorksActivity.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void onFailed(String s) {
                if (pageNo == 1) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    mSmartRefreshLayout.finishLoadMore(false);
                    PPTWorksActivity.this.pageNo = pageNo - 1;
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String s) {
                // If the refresh layout field is null, the whole response is ignored.
                if (mSmartRefreshLayout != null) {
                    Type beanType = new TypeToken<BaseNetListBean<PPTWorkItemBean>>() {
                    }.getType();
                    BaseNetListBean<PPTWorkItemBean> bean = GsonUtils.buildGson().fromJson(s, beanType);
                    // Page 1 replaces the list: the old rows are cleared first, and the new page
                    // is then appended below like any other page. The link prefix from the
                    // response is stored under PPT_LINK_WORK.
                    if (pageNo == 1) {
                        workItems.clear();
                        adapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishRefresh(true);
                        if (bean != null && bean.getData() != null) {
                            SPUtils.put("PPT_LINK_WORK", bean.getData().getPrefixUrl());
                        }
                    } else {
                        mSmartRefreshLayout.finishLoadMore(true);
                    }
                    /// 判断收是否有数据
                    if (bean != null && bean.getData() != null && bean.getData().getRecord() != null && !bean.getData().getRecord().isEmpty()) {
                        int positionStart = workItems.size();
                        workItems.addAll(bean.getData().getRecord());
                        adapter.notifyItemRangeInserted(positionStart, bean.getData().getRecord().size());
                    } else if (pageNo != 1) {
                        // 标记没有更多数据
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onListResult(String message, List data) {
                DialogHelper.showList(this, message, data);
            }
        });
    }

    //刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging so the following load replaces the list. Example: after pages 1 to 3, a
        // pull asks for page 1 again, and the next load-more asks for page 2.
        pageNo = 1;
        loadWorks(pageNo);
    }

}

/*
 * Drives the AI PPT home screen. A typed topic, or a tapped keyword chip copied into the input, is
 * sent to PPTOutlineStreamActivity along with language and length values. Tapping a template in a
 * two-column grid opens PPTPreviewActivity. An upload dialog lets a logged-in VIP user pick a
 * document and upload it before the outline screen opens. Templates are fetched once in initView
 * into the shared templates list that backs the grid adapter. RxBus "refresh" events, received
 * between initView and onDestroy, update the dialog's file display and a template's status; the
 * dialog's view fields stay null until showUploadDialog first builds it.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mg.aigwxz.callback.OnDialogItemClickListener;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.manager.AppConfig;
import com.mg.aigwxz.manager.FileUploader;
import com.mg.aigwxz.manager.KeywordDataProvider;
import com.mg.aigwxz.manager.UserManager;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.BaseNetListBean;
import com.mg.aigwxz.network.requests.bean.ListPptTemplateItemBean;
import com.mg.aigwxz.network.requests.bean.Mp3Info;
import com.mg.aigwxz.network.requests.bean.TextBean;
import com.mg.aigwxz.utils.FileUtil;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.PermissionUtils;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.utils.widget.FlowLayoutManager;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.adapter.rv.KeywordAdapter;
import com.mg.aigwxz.xzui.adapter.rv.TemplateAdapter;
import com.mg.aigwxz.xzui.dialog.BottomDialog;
import com.mg.baseutils.widget.ClearEditText;
import applog.core.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PPTMainActivity extends BaseActivity {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.m_create_tv)
    TextView mCreateTv;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.input_cet)
    ClearEditText mInputCet;
    @BindView(R.id.prohibit_tv)
    TextView mProhibitTv;
    @BindView(R.id.template_rv)
    RecyclerView mTemplateRv;
    TemplateAdapter templateAdapter;
    KeywordAdapter keywordAdapter;
    /**
     * The same list object is handed to templateAdapter in initView. loadTemplates therefore
     * changes it in place and then notifies the adapter, so the list reference must not be
     * replaced.
     */
    private List<ListPptTemplateItemBean> templates = new ArrayList<>();

    String defaultLength = "lengthy";
    String defaultLanguage = "zh_hans";
    /**
     * language and sheetLength are passed unchanged as the "Language" and "Sheet" extras when an
     * outline is created from typed text.
     */
    String language = "zh_hans";
    String sheetLength = "lengthy";
    private String uploadType = "1";
    BottomDialog.Builder<BottomDialog.Builder<?>> loadingDialog3;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void initView() {
        // onRefresh receives "refresh" events only for as long as this activity is registered with
        // RxBus, until onDestroy.
        RxBus.get().register(this);
        applyImmersionWithBar(rl, true, true);
        tvTitle.setText("AI PPT");
        keywordAdapter = new KeywordAdapter();
        // Keyword chips come from KeywordDataProvider, and FlowLayoutManager lays them out as
        // wrapping chips.
        keywordAdapter.setNewInstance(KeywordDataProvider.getInstance().getKeywords(this));
        keywordAdapter.setOnItemClickListener((adapter, view, position) -> {
            onKeywordItemClick(adapter,view,position);
        });
        mRecyclerView.setLayoutManager(new FlowLayoutManager());
        mRecyclerView.setAdapter(keywordAdapter);
        templateAdapter = new TemplateAdapter(R.layout.item_be_common_template_creater);
        templateAdapter.setNewInstance(templates);
        templateAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTemplateItemClick(adapter,view,position);
        });
        mTemplateRv.setLayoutManager(new GridLayoutManager(this,2));
        mTemplateRv.setAdapter(templateAdapter);

        // Called only after both adapters are attached, so the insert notification from the
        // asynchronous response reaches a bound RecyclerView.
        loadTemplates();
    }
    private void loadTemplates() {
        Map<String,Object> params = new HashMap<>();
        // Asks for classifyCode 0, page 1, with up to 99 templates. No further pages are ever
        // requested, so anything past 99 is not shown.
        params.put("classifyCode",0);
        params.put("pageNo",1);
        params.put("pageSize",99);
        ApiClient.request(this, "1072", GsonUtils.beanToJson(params), 0, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                Type type = new TypeToken<BaseNetListBean<ListPptTemplateItemBean>>() {}.getType();
                BaseNetListBean<ListPptTemplateItemBean> bean = GsonUtils.buildGson().fromJson(data, type);
                // Cleared before the response is checked, so a response with no records leaves the
                // grid's backing list empty. onError and onFailed leave the list untouched.
                templates.clear();
                if (bean != null && bean.getData() != null && bean.getData().getRecord() != null &&!bean.getData().getRecord().isEmpty()) {
                    // The prefix URL is stored in preferences under "PPT_LINK" only when at least
                    // one record arrived.
                    SPUtils.put("PPT_LINK", bean.getData().getPrefixUrl());
                    Logger.debug("PPT_LINK "+bean.getData().getPrefixUrl());
                    // oldPosition is always 0 right after the clear. For 12 records, the adapter
                    // is told about an insert at position 0 with a count of 12.
                    int oldPosition = templates.size();
                    templates.addAll(bean.getData().getRecord());
                    templateAdapter.notifyItemRangeInserted(oldPosition,templates.size());
                }
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onFailed(String data) {
            }
        });

    }

    /**
     * Set by the "update_audio" event; onUploadSubmit uploads from its URL.
     */
    private Mp3Info selectedFile;
    private LinearLayout uploadedFileLl;
    private ImageView fileCoverIv;
    private TextView fileNameTv;
    private TextView submitTv;
    private LinearLayout addFileLl;
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void onRefresh(RefreshEvent event) {
        String type = event.type;
        // event.type must be non-null here, since equals is called on it directly.
        if (type.equals("update_audio")){
            selectedFile = event.getMp3Info();
            String tradeno = event.getTradeno();
            // 更新文件显示
            if ("txt".equals(tradeno)) {
                // The dialog views stay null until showUploadDialog first runs. An event arriving
                // earlier only stores selectedFile and does not touch any views.
                if (fileNameTv != null) {
                    fileNameTv.setText(selectedFile.getFileName());
                    // Showing uploadedFileLl is the "file chosen" flag that onUploadSubmit checks
                    // before it does anything.
                    uploadedFileLl.setVisibility(View.VISIBLE);
                    addFileLl.setVisibility(View.GONE);
                    submitTv.setBackgroundResource(R.drawable.rect_blue_30);
                    // Context.getColor(int) needs API 23, so on older devices the text color is
                    // left unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        submitTv.setTextColor(getColor(R.color.white));
                    }

                    // Any other extension keeps the previous icon. A null extension would make
                    // this string switch throw a NullPointerException.
                    switch (FileUtil.getExtensionName(selectedFile.getUrl())) {
                        case "txt":
                            fileCoverIv.setImageResource(R.mipmap.ic_add_txt);
                            break;
                        case "pdf":
                            fileCoverIv.setImageResource(R.mipmap.ic_add_pdf);
                            break;
                        case "doc":
                        case "docx":
                            fileCoverIv.setImageResource(R.mipmap.ic_add_word);
                            break;
                    }
                }

            }
        }else if ("refresh_the_collection".equals(type)) {
            String id = event.getId();
            String tradeno = event.getTradeno();
            Logger.debug("id = "+id);
            Logger.debug("tradeno = "+tradeno);
            // 收藏状态变更，直接更新列表中的数据
            int position = templateAdapter.findPositionById(id);
            if (position != -1) {
                ListPptTemplateItemBean item = templateAdapter.getItem(position);
                if (item != null) {
                    item.setStatus(tradeno);
                    templateAdapter.notifyItemChanged(position);
                }
            }
        }
    }
    BottomDialog.Builder<BottomDialog.Builder<?>> confirmDialog;
    private BottomDialog.Builder<BottomDialog.Builder<?>> tipDialog;
    private PopupWindow popupWindow;
    private void onTemplateItemClick(BaseQuickAdapter adapter, View view, int position) {
        ListPptTemplateItemBean bean = templateAdapter.getItem(position);
        // 跳转到PPT生成的预览
        Intent intent = new Intent(this, PPTPreviewActivity.class);
        // The preview URL from AppConfig gets "0" appended. The template's name, id, cover, status
        // and file link go along as extras.
        intent.putExtra("PPTUrl",AppConfig.getInstance().getPptPreviewUrl()+"0");
        intent.putExtra("MainIdea",bean.getFileName());
        intent.putExtra("TemplateId",bean.getId());
        intent.putExtra("TemplateCover",bean.getCover());
        intent.putExtra("Status",bean.getStatus());
        intent.putExtra("downloadLink",bean.getFileLink());

        startActivity(intent);
    }

    private void onKeywordItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a keyword only fills the input; creation still needs the create button.
        TextBean bean = keywordAdapter.getItem(position);
        Logger.debug(bean.title);
        mInputCet.setText(bean.title);
    }

    /**
     * Clicks on these four views arrive through PPTMainActivity_ViewBinding.
     */
    @OnClick({R.id.iv_back,R.id.iv_upload_file,R.id.m_create_tv,R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_create_tv:
            {
                String inputText = mInputCet.getText().toString();
                // Checks run in a fixed order: empty input shows a toast, then a logged-out user
                // gets a tip dialog, and only then does the outline screen start.
                if (StringUtil.isEmpty(inputText)) {
                    showLongText("请输入PPT主题");
                    return;
                }
                if (!UserSession.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消","登录", new OnDialogItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Index 1 is the second button, "登录", which opens login. Cancelling
                            // does nothing.
                            if (position == 1) {
                                Utils.goLogin(PPTMainActivity.this);
                            }
                        }
                    });
                    return;
                }
                Intent intent = new Intent(this, PPTOutlineStreamActivity.class);
                intent.putExtra("MainIdea",inputText);
                intent.putExtra("Language",language);
                intent.putExtra("Sheet",sheetLength);
                startActivity(intent);
            }
            break;

            case R.id.iv_back:
            {
                finish();
            }
            break;
            case R.id.iv_upload_file:
            {
                showUploadDialog();
            }
            break;
            case R.id.m_right_tv:
            {
                startActivity(new Intent(this, PPTWorksActivity.class));
            }
        }
    }
    BottomDialog.Builder<BottomDialog.Builder<?>> uploadDialog;
    private LinearLayout headerLl2;
    private TextView descTv;
    private TextView countTv;
    private TextView subtitleTv;
    BottomDialog.Builder<BottomDialog.Builder<?>> previewDialog;
    private TextView uploadTipTv;
    private LinearLayout headerLl;

    /**
     * The dialog is built once and then reused. The view fields and listeners set below persist,
     * so the chosen file is still shown when the dialog is reopened.
     */
    private void showUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.show();
            return;
        }
        (uploadDialog = new BottomDialog.Builder<>(this))
                .setContentView(R.layout.dialog_home_upload)//自定义对话框布局文件
                .setGravity(Gravity.CENTER)//居中显示
                .setAnimStyle(R.style.IOSAnimStyle)//使用的动画
                .setCanceledOnTouchOutside(false)//点击外部是否可取消
                .setCancelable(false);//是否允许返回键取消

        // 初始化视图控件
        fileCoverIv = uploadDialog.findViewById(R.id.file_cover_iv);
        fileNameTv = uploadDialog.findViewById(R.id.file_name_tv);
        submitTv = uploadDialog.findViewById(R.id.submit_tv);
        uploadedFileLl = uploadDialog.findViewById(R.id.add_ll2);
        addFileLl = uploadDialog.findViewById(R.id.add_ll);

        uploadDialog.setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        }).setOnClickListener(R.id.submit_tv, (dialog, view) -> {
            onUploadSubmit(dialog,view);
        }).setOnClickListeners(view -> {
            onAddClick(view);
        },R.id.add_ll, R.id.add_ll2);

        uploadDialog.show();
    }
    /**
     * Order matters: a chosen file, then login, then VIP status. A non-VIP user is sent to
     * ChargeActivity and the dialog stays open.
     */
    private void onUploadSubmit(BottomDialog bd,View v) {
        // 尚未选择文件时不处理
        if (uploadedFileLl.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!UserSession.getInstance().isLogin()) {
            Utils.showTip(this, "您尚未登录，请先登录!", "取消","登录", new OnDialogItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        Utils.goLogin(PPTMainActivity.this);
                    }
                }
            });
            return;
        }
        // 检查VIP状态
        if (!UserManager.getInstance().isVip()) {
            // 跳转到充值页面
            startActivity(new Intent(this, ChargeActivity.class));
            return;
        }

        // A fresh random UUID is generated on every submit and passed to the uploader alongside
        // the file URL.
        UUID uuid = UUID.randomUUID();
        FileUploader.getInstance(this)
                .upload(this, selectedFile.getUrl(), uuid.toString(), new RequestCallback() {
                    @Override
                    public void onFailed(String data) {
                        // On failure the message returned by the uploader is shown as a toast.
                        Logger.debug(data);
                        showLongText(data);
                        hideWait();
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger.debug(data);
                        Intent intent = new Intent(PPTMainActivity.this, PPTOutlineStreamActivity.class);
                        // On success the uploader's result string is handed to the outline screen
                        // as the "key" extra.
                        intent.putExtra("key", data);
                        startActivity(intent);
                        hideWait();
                    }
                });

        // The dialog closes right after the upload starts, before either callback runs.
        if (bd != null) {
            bd.dismiss();
        }
    }

    private void onAddClick(View view) {
        switch (view.getId()) {

            case R.id.add_ll:
            case R.id.add_ll2:
            {
                //检查权限
                if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    ArrayList<String> messages = new ArrayList<>();
                    messages.add("存储权限用于获取SD卡中的文件,视频等!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");

                    Utils.goPermission(this, messages, permissions);
                } else {
                    // 选择本地文件
                    Intent intent = new Intent(this, TextWordActivity.class);
                    intent.putExtra("key", AppConfig.getInstance().getTextWordKey());
                    startActivity(intent);
                }
            }
            break;
        }
    }
}

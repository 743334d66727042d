/*
 * Shows a PPT or a template in a web view fragment and offers actions from one of two bottom bars.
 * initView builds one query from the record, outline, template and topic extras and appends it to
 * the preview URL. Whether OutlineId is present decides which bar and whether the step image is
 * shown. The same query is reused for editing, exporting and downloading, so every page opened
 * here addresses the same item. Collecting only flips a local status and posts it on the RxBus
 * "refresh" tag.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.AppConfig;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.fragment.PPTWebViewFragment;

/**
 * 描述:预览. A template (TemplateId without OutlineId) can be collected, downloaded or used; a PPT
 * (with OutlineId) can switch template, be edited, exported and submitted.
 */
public class PPTPreviewActivity extends BaseActivity {

    LinearLayout llAll;
    RelativeLayout rl;
    ImageView ivStep;
    TextView tvTitle;
    LinearLayout mLoadingLl;
    TextView mLoadingTv;
    LinearLayout mResultLl;
    LinearLayout mBottomLL;
    LinearLayout mBottomLL2;
    TextView mCollectTv;

    private String mainIdea, templateId, templateCover, status, downloadLink, outlineId, query, pptUrl;
    private PPTWebViewFragment webViewFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ppt_preview;
    }

    @Override
    protected void initView() {
        applyImmersionWithBar(rl, true, true);
        Intent intent = getIntent();
        mainIdea = intent.getStringExtra("MainIdea");
        templateId = intent.getStringExtra("TemplateId");
        templateCover = intent.getStringExtra("TemplateCover");
        status = intent.getStringExtra("Status");
        downloadLink = intent.getStringExtra("downloadLink");
        outlineId = intent.getStringExtra("OutlineId");
        tvTitle.setText(mainIdea);
        // Each value is URI-encoded and null becomes empty. A topic "A&B" becomes "A%26B", so an
        // ampersand in the topic cannot split the query.
        query = "?id=" + Uri.encode(nonNull(intent.getStringExtra("RecordId")))
                + "&outlineId=" + Uri.encode(nonNull(outlineId))
                + "&templateId=" + Uri.encode(nonNull(templateId))
                + "&mainIdea=" + Uri.encode(nonNull(mainIdea));
        pptUrl = intent.getStringExtra("PPTUrl");
        if (StringUtil.isEmpty(pptUrl)) {
            // Used only when the intent carries no PPTUrl.
            pptUrl = AppConfig.getInstance().getPptPreviewUrl() + "0";
        }
        // OutlineId present means a PPT with the second bar and the step image. Absent means a
        // template with the first bar.
        boolean isPpt = !StringUtil.isEmpty(outlineId);
        mBottomLL.setVisibility(isPpt ? View.GONE : View.VISIBLE);
        mBottomLL2.setVisibility(isPpt ? View.VISIBLE : View.GONE);
        ivStep.setVisibility(isPpt ? View.VISIBLE : View.GONE);
        showCollectStatus();
        webViewFragment = PPTWebViewFragment.newInstance(pptUrl + query);
        getSupportFragmentManager().beginTransaction().replace(R.id.ppt_container, webViewFragment).commit();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void showCollectStatus() {
        // Only "1" reads as collected. "0", null or any other value shows 收藏.
        mCollectTv.setText("1".equals(status) ? "已收藏" : "收藏");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.collect_tv:
                // Toggles null or "0" to "1" and "1" to "0". The event carries the template id and
                // the new status in its tradeno field. Nothing in this class stores the change.
                status = "1".equals(status) ? "0" : "1";
                showCollectStatus();
                RefreshEvent event = new RefreshEvent("refresh_the_collection");
                event.setId(templateId);
                event.setTradeno(status);
                RxBus.get().post("refresh", event);
                break;
            case R.id.switch_tv:
                // The outline screen receives OutlineId, so it goes straight to its template
                // picker. This screen closes.
                Intent intent = new Intent(this, PPTOutlineStreamActivity.class);
                intent.putExtra("MainIdea", mainIdea);
                intent.putExtra("OutlineId", outlineId);
                startActivity(intent);
                finish();
                break;
            case R.id.export_tv:
            case R.id.download_tv:
                // An explicit downloadLink wins. Otherwise the preview URL with the same query
                // opens outside the app.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(StringUtil.isEmpty(downloadLink) ? pptUrl + query : downloadLink)));
                break;
            case R.id.submit_tv:
                if (StringUtil.isEmpty(outlineId)) {
                    // 使用模板: it then leads the recent templates
                    Utils.saveUsedTemp(templateId, templateCover, mainIdea);
                } else {
                    // For a PPT, submitting opens the works list. Both branches then close this
                    // screen.
                    startActivity(new Intent(this, PPTWorksActivity.class));
                }
                finish();
                break;
            case R.id.editor_tv:
                // The editor page loads in the same fragment with the same query.
                webViewFragment.loadUrl(AppConfig.getInstance().getPptUrlPrefix() + "1" + query);
                break;
        }
    }
}

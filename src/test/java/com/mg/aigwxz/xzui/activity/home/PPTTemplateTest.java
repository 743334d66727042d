/*
 * Robolectric tests for the AI PPT flow from outline to template choice to preview. A topic is
 * turned into a typed-out outline with the PPTTest helpers. The template pager is then read page
 * by page and one row is clicked. Submitting finishes the outline screen with RESULT_OK and starts
 * the preview. The helpers here must run in that order: templates needs the template fragment to
 * be attached, page needs a loaded pager, and chooseTemplate chains them all. The list stored
 * under USED_TEMP_LIST in SPUtils carries over between calls within a test, which lets the
 * recent-templates page be checked.
 */
package com.mg.aigwxz.xzui.activity.home;

import static com.mg.aigwxz.xzui.activity.home.PPTTest.outline;
import static com.mg.aigwxz.xzui.activity.home.PPTTest.topic;
import static com.mg.aigwxz.xzui.activity.home.PPTWorksTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.ListPptTemplateItemBean;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.xzui.adapter.rv.TemplateAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** AI PPT: choosing a template for an outline, and the preview of a template or of a generated PPT. */
public class PPTTemplateTest extends AppTest {

    /** The template choice shown in the outline screen, its pages loaded. */
    static ViewPager templates(PPTOutlineStreamActivity a) throws InterruptedException {
        // The fragment exists only after the outline screen has switched to template choice, so
        // callers click tv_next first, except in the OutlineId case below; otherwise getView is
        // called on null.
        View choice = a.getSupportFragmentManager().findFragmentById(R.id.template_container).getView();
        ViewPager pager = choice.findViewById(R.id.viewpager);
        // The adapter is set only after the categories arrive, so this polls; idle then runs
        // pending main-thread work so each page's fragment gets a view.
        await(() -> pager.getAdapter() != null);
        idle();
        return pager;
    }

    static RecyclerView page(ViewPager pager, int position) throws InterruptedException {
        // The fragment returned by getItem must already have a view, so the page must have been
        // created by the pager before this is called.
        RecyclerView rv = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.template_sub_rv);
        // Waits until the page's list has rows, so use it only on pages expected to have some.
        await(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    static String lastUrl(Activity a) {
        // This is the last URL the shadow recorded for webView1, or null if nothing was loaded.
        return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    /** From a topic to its outline, the template at position of the 全部 page, then submit: the preview's intent. */
    Intent chooseTemplate(String mainIdea, int position) throws InterruptedException {
        PPTOutlineStreamActivity o = outline(topic(mainIdea));
        click(o.findViewById(R.id.tv_next));
        // Page 1 is 全部, the page holding every template, so position indexes the full list.
        clickRow(page(templates(o), 1), position, 0);
        click(o.findViewById(R.id.submit_tv));
        assertTrue(o.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(o).getResultCode());
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be read once.
        return shadowOf(o).getNextStartedActivity();
    }

    @Test
    public void templateIsChosenForTheOutlineAndThenListedAsRecent() throws Exception {
        signIn();
        PPTOutlineStreamActivity o = outline(topic("乡村振兴工作汇报"));
        click(o.findViewById(R.id.tv_next));
        ViewPager pager = templates(o);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The 15 rows match the 15 templates the main screen lists.
        assertEquals(15, page(pager, 1).getAdapter().getItemCount());
        List<ListPptTemplateItemBean> business = ((TemplateAdapter) page(pager, 4).getAdapter()).getData();
        assertEquals("商务汇报模板1|商务汇报模板2|商务汇报模板3", business.get(0).getFileName() + "|" + business.get(1).getFileName() + "|" + business.get(2).getFileName());
        click(o.findViewById(R.id.submit_tv));
        // Submitting with nothing selected only toasts and leaves the screen open.
        assertEquals("请选择模板", ShadowToast.getTextOfLatestToast());
        assertFalse(o.isFinishing());

        // Row 4 of 全部 is 教育培训模板2, and its id 202 reappears in the preview intent below.
        clickRow(page(pager, 1), 4, 0);
        assertEquals("已选择：教育培训模板2", ShadowToast.getTextOfLatestToast());
        click(o.findViewById(R.id.submit_tv));
        Intent preview = shadowOf(o).getNextStartedActivity();
        assertEquals(PPTPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("乡村振兴工作汇报", preview.getStringExtra("MainIdea"));
        assertEquals("202", preview.getStringExtra("TemplateId"));
        // The cover URL is the server base plus ppt/cover/<id>.png; here id 202 gives
        // ppt/cover/202.png.
        assertEquals(server.url() + "ppt/cover/202.png", preview.getStringExtra("TemplateCover"));
        assertFalse(preview.getStringExtra("OutlineId").isEmpty());

        Intent second = chooseTemplate("数字化转型方案", 0);
        assertEquals("101", second.getStringExtra("TemplateId"));
        // The "[]" default keeps jsonToList parsing valid JSON even if nothing was stored.
        List<ListPptTemplateItemBean> used = GsonUtils.jsonToList((String) SPUtils.get("USED_TEMP_LIST", "[]"), ListPptTemplateItemBean.class);
        // The later choice, 101, comes first, so the list is ordered newest first.
        assertEquals("101|202", used.get(0).getId() + "|" + used.get(1).getId());

        // Started with an OutlineId, the screen shows the template choice without a tv_next click
        // or typedOut.
        PPTOutlineStreamActivity again = Robolectric.buildActivity(PPTOutlineStreamActivity.class,
                new Intent().putExtra("MainIdea", "数字化转型方案").putExtra("OutlineId", second.getStringExtra("OutlineId"))).setup().get();
        ViewPager recent = templates(again);
        assertEquals(0, recent.getCurrentItem());
        // The recent page now holds the two used templates, 101 and 202.
        assertEquals(2, page(recent, 0).getAdapter().getItemCount());
    }

    @Test
    public void templatePreviewIsCollectedDownloadedAndUsed() throws Exception {
        // This test runs without signIn.
        PPTMainActivity main = Robolectric.buildActivity(PPTMainActivity.class).setup().get();
        await(() -> main.templateAdapter.getData().size() > 0);
        clickRow(main.findViewById(R.id.template_rv), 0, 0);
        PPTPreviewActivity p = Robolectric.buildActivity(PPTPreviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("工作总结模板1", p.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, p.mBottomLL.getVisibility());
        assertEquals(View.GONE, p.mBottomLL2.getVisibility());
        assertTrue(open(lastUrl(p)).contains("工作总结模板1"));

        click(p.findViewById(R.id.collect_tv));
        assertEquals("已收藏", p.mCollectTv.getText().toString());
        // Collecting in the preview also updates the status of the same item in the main screen's
        // adapter: "1" when collected, "0" when not.
        assertEquals("1", main.templateAdapter.getItem(0).getStatus());
        click(p.findViewById(R.id.collect_tv));
        assertEquals("收藏", p.mCollectTv.getText().toString());
        assertEquals("0", main.templateAdapter.getItem(0).getStatus());

        click(p.findViewById(R.id.download_tv));
        Intent download = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Download opens the template's downloadLink in a view intent; here that is
        // preview.html?templateId=101.
        assertEquals(server.url() + "ppt/preview.html?templateId=101", download.getDataString());
        click(p.findViewById(R.id.submit_tv));
        assertTrue(p.isFinishing());
        // Using a template from its preview records it in the used list, checked here against the
        // raw JSON.
        assertTrue(((String) SPUtils.get("USED_TEMP_LIST", "")).contains("\"id\":\"101\""));
    }

    @Test
    public void pptPreviewIsRecordedAndSwitchedEditedExportedSubmitted() throws Exception {
        signIn();
        // Row 2 of 全部 is template 103. The part after the comma becomes outline section 二.
        Intent intent = chooseTemplate("乡村振兴工作汇报，产业兴旺", 2);
        PPTPreviewActivity p = Robolectric.buildActivity(PPTPreviewActivity.class, intent).setup().get();
        assertEquals("乡村振兴工作汇报，产业兴旺", p.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, p.mBottomLL2.getVisibility());
        assertEquals(View.VISIBLE, p.ivStep.getVisibility());
        String page = lastUrl(p);
        // The page path ends in 0, id is empty, and the outline and template ids follow in the
        // query.
        assertTrue(page.startsWith(server.url() + "ppt/0?id=&outlineId=" + intent.getStringExtra("OutlineId") + "&templateId=103&"));
        assertTrue(open(page).contains("<h2>二、产业兴旺</h2>"));

        String query = page.substring(page.indexOf('?'));
        click(p.findViewById(R.id.editor_tv));
        // The editor keeps the same query and changes only the path segment, from ppt/0 to ppt/1.
        assertEquals(server.url() + "ppt/1" + query, lastUrl(p));
        click(p.findViewById(R.id.export_tv));
        // Export opens the loaded page URL itself.
        assertEquals(page, shadowOf(p).getNextStartedActivity().getDataString());
        click(p.findViewById(R.id.switch_tv));
        Intent change = shadowOf(p).getNextStartedActivity();
        assertEquals(PPTOutlineStreamActivity.class.getName(), change.getComponent().getClassName());
        // Switching goes back to the outline screen with the same OutlineId, which opens straight
        // on template choice.
        assertEquals(intent.getStringExtra("OutlineId"), change.getStringExtra("OutlineId"));
        assertTrue(p.isFinishing());

        PPTPreviewActivity again = Robolectric.buildActivity(PPTPreviewActivity.class, intent).setup().get();
        click(again.findViewById(R.id.submit_tv));
        assertEquals(PPTWorksActivity.class.getName(), started(again));
        PPTWorksActivity works = Robolectric.buildActivity(PPTWorksActivity.class).setup().get();
        await(() -> works.adapter.getData().size() > 0);
        assertEquals(1, works.adapter.getData().size());
        assertEquals("乡村振兴工作汇报，产业兴旺", ((TextView) row(works.findViewById(R.id.recycler_view), 0).findViewById(R.id.item_text_tv)).getText().toString());
    }
}

/*
 * Runs a three-step writing flow by keeping three fragments in one container and showing one at a
 * time. initView registers on RxBus and builds the pages from the from extra and the document
 * bean. All three are added hidden before the first is shown. The pages call showNextPage or
 * showPreviousPage with their own index. An outline event is repackaged as a content event, after
 * which the content page's regenerate button is clicked.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.DocumentInfoBean;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.fragment.newstepwritefragment.LeaderSpeechTypeFragment;
import com.mg.aigwxz.xzui.fragment.stepwritefragment.ContentFragment;
import com.mg.aigwxz.xzui.fragment.stepwritefragment.SummaryFragment;
import com.mg.aigwxz.xzui.fragment.stepwritefragment.TypeFragment;

/**
 * 分步写作: page 0 type (or leader speech), page 1 summary, page 2 content.
 */
public class StepWriteActivity extends BaseActivity {

    /**
     * Fixed order: type, summary, content. onRefresh relies on index 2 being the content page.
     */
    private Fragment[] pages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_write;
    }

    @Override
    protected void initView() {
        // Registered for the whole life of the screen. onDestroy unregisters it.
        RxBus.get().register(this);
        String from = getIntent().getStringExtra("from");
        if (from == null) {
            // A null extra becomes "", so the equals check and the page factories receive a
            // non-null value.
            from = "";
        }
        DocumentInfoBean bean = (DocumentInfoBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            setTitleText(bean.title);
        }
        // The value "ldjh" selects the leader-speech type page. Any other value uses the regular
        // type page.
        pages = new Fragment[]{
                "ldjh".equals(from) ? LeaderSpeechTypeFragment.newInstance(bean) : TypeFragment.newInstance(bean),
                SummaryFragment.newInstance(from, ""),
                ContentFragment.newInstance(from, "")};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            // Every page is added once and hidden, so switching only toggles visibility and each
            // page keeps its state.
            transaction.add(R.id.step_container, page).hide(page);
        }
        // commitNow creates the fragments' views immediately, which onRefresh needs to reach
        // pages[2].getView().
        transaction.show(pages[0]).commitNow();
    }

    private void showPage(int index) {
        // Out-of-range indices are ignored. showNextPage(2) asks for 3, and nothing happens.
        if (index < 0 || index >= pages.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        transaction.commit();
    }

    public void showNextPage(int index) {
        // A page passes its own index. From the summary, index 1, this shows page 2.
        showPage(index + 1);
    }

    public void showPreviousPage(int index) {
        showPage(index - 1);
    }

    /**
     * The outline the summary page makes is handed to the content page, which shows it while it
     * writes the content of each section (its 重新生成) once the event has reached it.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        if ("refresh_outline".equals(event.type)) {
            RefreshEvent content = new RefreshEvent("refresh_content");
            content.setIndex(event.getIndex());
            content.setStepWriteOutline(event.getStepWriteOutline());
            content.setCondition(event.getCondition());
            content.setNumSize(event.getNumSize());
            content.setStepWriteTitle(event.getStepWriteTitle());
            content.setStepWriteSummary(event.getStepWriteSummary());
            // The outline items are joined with <br>. ["一", "二"] becomes "一<br>二".
            content.setStepWriteResult(TextUtils.join("<br>", event.getStepWriteOutline()));
            RxBus.get().post("refresh", content);
            // The content page's view must already exist. It does, because initView committed all
            // pages with commitNow.
            View recreate = pages[2].getView().findViewById(R.id.tv_recreate);
            // Posted, so the click runs on a later main-loop pass instead of inside this event
            // handler.
            recreate.post(recreate::performClick);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later "refresh" events from reaching a destroyed screen.
        RxBus.get().unregister(this);
    }
}

/*
 * Launches HomeActivity from the package's launch intent. Checks the three bottom tabs (one
 * visible fragment at a time, kept across recreate), the Home tab's grid of 19 shortcuts and its
 * buttons, the "more" dialog listing every writing type, the two sample tabs, and how the paged
 * grid snaps after flings and drags while the indicator dots follow. Expected titles, prompt ids,
 * forms and samples come from the asset work_place.data through sorts(). launch keeps the
 * ActivityController in a field so a test can recreate the same activity. dot reads two private
 * fields of IndicatorViewV2 by reflection.
 */
package com.mg.aigwxz.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieCompositionFactory;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.SortInfo;
import com.mg.aigwxz.utils.FileUtil;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.xzui.activity.creater.CreaterActivity;
import com.mg.aigwxz.xzui.activity.home.ArticleImitationActivity;
import com.mg.aigwxz.xzui.activity.home.PPTMainActivity;
import com.mg.aigwxz.xzui.activity.home.document.DocumentRewriteActivity;
import com.mg.aigwxz.xzui.activity.home.document.DocumentWritingActivity;
import com.mg.aigwxz.xzui.activity.home.document.StepWriteActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.fragment.ChatFragment;
import com.mg.aigwxz.xzui.fragment.HomeFragment;
import com.mg.aigwxz.xzui.fragment.MineNewFragment;
import com.mg.baseutils.widget.IndicatorViewV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The launcher screen, its tabs and the Home tab's shortcuts, buttons, sample lists and paged grid. */
public class HomeActivityTest extends AppTest {

    /**
     * Set by launch; launchShowsHomeAndTabsSwitch uses it to recreate the activity.
     */
    ActivityController<HomeActivity> controller;

    HomeActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Also proves that the manifest's launcher entry is HomeActivity.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity a = controller.get();
        // Runs work posted during setup, so lists and grids are filled before the test reads them.
        idle();
        return a;
    }

    List<SortInfo> sorts() {
        // Parses the asset into SortInfo and returns its sorts list, in asset order.
        return GsonUtils.jsonToBean(FileUtil.readJson(app, "work_place.data"), SortInfo.class).sorts;
    }

    static Class<?> shown(HomeActivity a) {
        Class<?> shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // A second fragment that is not hidden fails here, so at most one page is ever
                // visible. If all are hidden, the result is null.
                assertNull(shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    static Intent next(HomeActivity a, Class<?> screen) {
        // getNextStartedActivity consumes the intent. If nothing was started it returns null, and
        // getComponent throws.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The extras CreaterActivity is opened with: the writing type's title, prompt, form and samples. */
    private static void assertOpens(SortInfo sort, Intent intent) {
        assertEquals(sort.title, intent.getStringExtra("title"));
        assertEquals(sort.promptId, intent.getStringExtra("promptId"));
        assertEquals(sort.creaters, intent.getSerializableExtra("creaters"));
        assertEquals(sort.example, intent.getSerializableExtra("examples"));
        assertEquals(sort.example != null, intent.hasExtra("examples"));
    }

    @Test
    public void launchShowsHomeAndTabsSwitch() {
        HomeActivity a = launch();
        assertEquals(HomeFragment.class, shown(a));
        int[] tabs = {R.id.tab_chat_tv, R.id.tab_mine_tv, R.id.tab_home_tv};
        Class<?>[] pages = {ChatFragment.class, MineNewFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(a.findViewById(tabs[i]));
            assertEquals(pages[i], shown(a));
            assertTrue(a.findViewById(tabs[i]).isSelected());
        }
        assertFalse(a.findViewById(R.id.tab_chat_tv).isSelected());

        // a rotation keeps the three tabs and the one shown
        click(a.findViewById(R.id.tab_mine_tv));
        // recreate rebuilds the activity as a configuration change does. There must still be three
        // fragments, not six, and the Mine tab must stay the one shown.
        a = controller.recreate().get();
        assertEquals(3, a.getSupportFragmentManager().getFragments().size());
        assertEquals(MineNewFragment.class, shown(a));
        assertTrue(a.findViewById(R.id.tab_mine_tv).isSelected());

        // each tab's view made anew: the tabs stay on the bus once and Home keeps its two sample tabs
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Detaching and attaching each fragment destroys and rebuilds its view without
            // removing the fragment.
            a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        // Assumes the fragment manager lists HomeFragment first. Its pager must still hold exactly
        // two sample pages after the rebuild.
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /** Each grid row opens its screen; a row opening a writing type opens the type its own title names. */
    @Test
    public void shortcutsAndButtonsOpenTheirScreens() {
        HomeActivity a = launch();
        RecyclerView grid = a.findViewById(R.id.recyclerView_hot_writing);
        // 19 items: 18 shortcuts in rows 0 to 17, and the "more" entry at row 18 used later.
        assertEquals(19, grid.getAdapter().getItemCount());
        List<SortInfo> sorts = sorts();
        for (int row = 0; row < 18; row++) {
            clickRow(grid, row, 0);
            // The title is read from the row after the click; it is the key for matching the row
            // to its SortInfo.
            String title = ((TextView) grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_content_tv)).getText().toString();
            Intent intent = shadowOf(a).getNextStartedActivity();
            String screen = intent.getComponent().getClassName();
            if (row == 0 || row == 1 || row == 14) {
                assertEquals(StepWriteActivity.class.getName(), screen);
                // Rows 0, 1 and 14 open StepWriteActivity; row 1 passes "ldjh" as "from", and the
                // other two pass "xdth".
                assertEquals(row == 1 ? "ldjh" : "xdth", intent.getStringExtra("from"));
                assertNotNull(intent.getSerializableExtra("bean"));
            } else if (row == 5) {
                assertEquals(DocumentRewriteActivity.class.getName(), screen);
                assertEquals("公文改写", intent.getStringExtra("title"));
            } else if (row == 7) {
                assertEquals(ArticleImitationActivity.class.getName(), screen);
            } else {
                assertEquals(CreaterActivity.class.getName(), screen);
                // The row is matched to the first SortInfo with the same title; findFirst().get()
                // throws if no type has that title.
                assertOpens(sorts.stream().filter(s -> s.title.equals(title)).findFirst().get(), intent);
            }
        }

        click(a.findViewById(R.id.tv_gwxz));
        next(a, DocumentWritingActivity.class);
        click(a.findViewById(R.id.tv_ppt));
        next(a, PPTMainActivity.class);
        click(a.findViewById(R.id.tv_airs));
        assertEquals("公文润色", next(a, DocumentRewriteActivity.class).getStringExtra("title"));
        click(a.findViewById(R.id.tv_gzhb));
        assertNotNull(next(a, StepWriteActivity.class).getSerializableExtra("bean"));
        ImageView vip = a.findViewById(R.id.iv_vip);
        // Checks which resource the VIP icon was loaded from, not only that it has a drawable.
        assertEquals(R.mipmap.icon_vip_home, shadowOf(vip.getDrawable()).getCreatedFromResId());
        click(vip);
        next(a, ChargeActivity.class);
        for (int id : new int[]{R.id.home_title, R.id.declaration_dialog_iv}) {
            click(a.findViewById(id));
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertEquals(a.getString(R.string.tip_statement), ((TextView) tip.findViewById(R.id.dialog_message_tv)).getText().toString());
            // Dismissed so that the next pass checks a new dialog rather than this one.
            tip.dismiss();
        }
    }

    @Test
    public void moreFunctionsListsEveryTypeAndOpensThePickedOne() {
        HomeActivity a = launch();
        List<SortInfo> sorts = sorts();
        // Position 67 needs at least 68 types, which assetsHoldAFormForEveryTypeAndAnAnimation
        // asserts.
        for (int pick : new int[]{6, 67}) {
            // The dialog is opened again for each pick, because picking closes it.
            clickRow(a.findViewById(R.id.recyclerView_hot_writing), 18, 0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView list = dialog.getListView();
            assertEquals(sorts.size(), list.getCount());
            // Position 6 is "通知" in both passes, so the list keeps asset order.
            assertEquals("通知", list.getItemAtPosition(6));
            shadowOf(list).performItemClick(pick);
            idle();
            assertFalse(dialog.isShowing());
            assertOpens(sorts.get(pick), next(a, CreaterActivity.class));
        }
    }

    @Test
    public void sampleTabsListTheTypesAndShowASample() {
        HomeActivity a = launch();
        // Assumes the first fragment is HomeFragment, as it is right after launch.
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().getFragments().get(0);
        List<Fragment> tabs = home.getChildFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        SortInfo notice = sorts().get(6);
        // Tab 0 shows the samples joined by blank lines. Tab 1 shows each form field followed by
        // "：" and a blank line; fields ["标题","内容"] would show "标题：\n\n内容：\n\n".
        String[] shown = {String.join("\n\n", notice.example), String.join("：\n\n", notice.creaters) + "：\n\n"};
        for (int t = 0; t < 2; t++) {
            ListView list = tabs.get(t).getView().findViewById(R.id.sample_lv);
            int row = 0;
            while (!"通知".equals(list.getItemAtPosition(row))) row++;
            shadowOf(list).performItemClick(row);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(shown[t], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.dismiss();
        }
    }

    /** Flinging the grid moves it by whole pages (never past the first or last) and the dots follow. */
    @Test
    public void pagingTheGridMovesTheDots() throws Exception {
        HomeActivity a = launch();
        RecyclerView grid = a.findViewById(R.id.recyclerView_hot_writing);
        IndicatorViewV2 dots = a.findViewById(R.id.indicatorView);
        // Two pages of dots for the 19 items.
        assertEquals(2, dot(dots, "count"));
        int width = grid.getWidth();
        assertTrue(width > 0);
        // Item 10 starts exactly one grid width to the right, so a page holds items 0 to 9.
        assertEquals(width, grid.findViewHolderForAdapterPosition(10).itemView.getLeft());
        // Item 5 sits directly under item 0, so each page is two rows of five.
        assertEquals(grid.findViewHolderForAdapterPosition(0).itemView.getBottom(), grid.findViewHolderForAdapterPosition(5).itemView.getTop());
        int[] flings = {4000, 4000, -4000, -4000};
        // The second forward fling stays on the last page, and the second backward one stays on
        // the first.
        int[] pages = {1, 1, 0, 0};
        for (int i = 0; i < flings.length; i++) {
            assertTrue(grid.fling(flings[i], 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(pages[i] * width, grid.computeHorizontalScrollOffset());
            assertEquals(pages[i], dot(dots, "current"));
        }
        int[] drags = {width * 3 / 5, -width / 3, -width * 3 / 5};
        // A 3/5-page drag turns the page, a 1/3-page drag back snaps to the same page, and a
        // 3/5-page drag back returns to page 0.
        pages = new int[]{1, 1, 0};
        for (int i = 0; i < drags.length; i++) {
            drag(grid, drags[i]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(pages[i] * width, grid.computeHorizontalScrollOffset());
            assertEquals(pages[i], dot(dots, "current"));
        }
    }

    /** Drags the content left by dx (right when negative), slowly enough not to fling. */
    static void drag(RecyclerView grid, int dx) {
        float x = grid.getWidth() / 2f;
        // The touch starts at the centre and a quarter of the height, inside the first row of
        // items.
        float y = grid.getHeight() / 4f;
        long t = 1000;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves, 100 ms apart, each covering a tenth of dx.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100, MotionEvent.ACTION_MOVE, x - dx * step / 10f, y, 0));
        }
        // A last move at the final position, 1 s after the previous one, so the velocity at
        // ACTION_UP is near zero and the release snaps instead of flinging.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - dx, y, 0));
    }

    static int dot(IndicatorViewV2 dots, String field) throws Exception {
        // Reads the private "count" or "current" int; renaming either field in IndicatorViewV2
        // breaks these tests.
        java.lang.reflect.Field f = IndicatorViewV2.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(dots);
    }

    @Test
    public void assetsHoldAFormForEveryTypeAndAnAnimation() {
        // The lanse.json asset must load as a Lottie composition without error.
        assertNotNull(LottieCompositionFactory.fromAssetSync(app, "lanse.json").getValue());
        List<SortInfo> sorts = sorts();
        // At least 68 types, so index 67 in moreFunctionsListsEveryTypeAndOpensThePickedOne
        // exists.
        assertTrue(sorts.size() >= 68);
        for (SortInfo sort : sorts) {
            assertFalse(sort.title.isEmpty());
            assertFalse(sort.promptId.isEmpty());
            assertFalse(sort.title, sort.creaters.isEmpty());
        }
    }
}

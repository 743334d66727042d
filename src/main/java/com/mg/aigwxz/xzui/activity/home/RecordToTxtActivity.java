/*
 * Hosts a recording page and an audio-file page in a ViewPager with two tab labels above it, and
 * keeps the screen on while open. Tapping a label and swiping the pager both end in selectTab,
 * which restyles both labels and moves the pager. The back icon shares the same click dispatcher
 * and simply finishes the activity.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.fragment.RecordFragment;
import com.mg.aigwxz.xzui.fragment.AudioFragment;
import com.mg.aigwxz.xzui.adapter.TabPagerAdapter;

import java.util.ArrayList;

public class RecordToTxtActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private ImageView backIcon;
    private TextView titleText;
    private TextView recordTabText;
    private TextView audioTabText;
    private ViewPager viewPager;
    private View backButton;
    private View recordTab;
    private View audioTab;
    TabPagerAdapter pagerAdapter;
    /**
     * List order defines the tab indices: index 0 is the recording page and index 1 the audio
     * page, matching selectTab.
     */
    ArrayList<Fragment> fragments =new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_to_txt;
    }


    private void onAudioClick(View view) {
        onTabClick(view);
    }

    private void onRecordClick(View view) {
        onTabClick(view);
    }

    private void onBackClick(View view) {
        onTabClick(view);
    }

    /**
     * Ids not listed do nothing, because the switch has no default.
     */
    private void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.m_audio_tv:
                selectTab(1);
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_record_tv:
                selectTab(0);
                break;
        }
    }

    /**
     * Index 0 gives the record label the white rounded background and title colour, and makes the
     * audio label plain white text. Index 1 reverses this.
     */
    private void selectTab(int index) {
        recordTabText.setBackgroundResource(index == 0 ? R.drawable.rect_white_17 : 0);
        recordTabText.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.title_color : R.color.white));
        audioTabText.setBackgroundResource(index == 1 ? R.drawable.rect_white_17 : 0);
        audioTabText.setTextColor(ContextCompat.getColor(this, index == 1 ? R.color.title_color : R.color.white));
        viewPager.setCurrentItem(index);
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        backIcon = view.findViewById(R.id.m_back_iv);
        titleText = view.findViewById(R.id.m_title_tv);
        recordTabText = view.findViewById(R.id.m_record_tv);
        audioTabText = view.findViewById(R.id.m_audio_tv);
        viewPager = view.findViewById(R.id.viewpager);
        backButton = view.findViewById(R.id.m_back_iv);
        recordTab = view.findViewById(R.id.m_record_tv);
        audioTab = view.findViewById(R.id.m_audio_tv);

        backButton.setOnClickListener(v -> onBackClick(v));
        recordTab.setOnClickListener(v -> onRecordClick(v));
        audioTab.setOnClickListener(v -> onAudioClick(v));
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());

        Utils.setStatusBar(this,rootLayout);
        titleText.setText("录音转文字");
        // Keeps the display awake for as long as this window is shown, so the screen does not turn
        // off while either page is in use.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        fragments .add( new RecordFragment());
        fragments .add(new AudioFragment());

        // Both fragments are added before the adapter is created, so it receives the full list in
        // one call.
        pagerAdapter =new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Swipes restyle the labels through the same selectTab that taps use.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i1) {
            }
        });
    }
}

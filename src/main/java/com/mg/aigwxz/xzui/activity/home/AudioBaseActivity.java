package com.mg.aigwxz.xzui.activity.home;

import android.view.View;

import com.dmcbig.mediapicker.entity.Media;
import com.mg.aigwxz.xzui.BaseActivity;

import java.util.ArrayList;

/**
 * Base of the audio import screens: their clicks, and the media picked for them with its path.
 */
public abstract class AudioBaseActivity extends BaseActivity implements View.OnClickListener {

    protected ArrayList<Media> mediaList;
    protected String mediaPath;
}

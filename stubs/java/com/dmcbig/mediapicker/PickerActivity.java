// Stand-in for dmcBig MediaPicker's PickerActivity (not served by any registry).
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the images ("select_mode" 100) or videos (102) found on external storage. Tapping picks up
 * to "max_select_count" files; reaching the count, or tapping "完成", returns them as an
 * ArrayList of Media under "select_result". Back returns no data.
 */
public class PickerActivity extends Activity {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi");

    private final List<File> files = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = getIntent().getIntExtra("select_mode", 100) == 102;
        maxCount = Math.max(1, getIntent().getIntExtra("max_select_count", 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setText("完成");
        done.setTextSize(16);
        done.setGravity(Gravity.END);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        done.setPadding(pad, pad, pad, pad);
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有找到文件");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(empty);
        setContentView(root);

        collect(Environment.getExternalStorageDirectory(), video ? VIDEOS : IMAGES);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > maxCount) {
                listView.setItemChecked(position, false);
            } else if (listView.getCheckedItemCount() == maxCount) {
                finishWithSelection();
            }
        });
    }

    private void collect(File dir, List<String> extensions) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!child.getName().startsWith(".")) {
                    collect(child, extensions);
                }
            } else {
                String name = child.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
                if (extensions.contains(ext)) {
                    files.add(child);
                }
            }
        }
    }

    private void finishWithSelection() {
        ArrayList<Media> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked.get(i)) {
                selected.add(new Media(files.get(i).getAbsolutePath()));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", selected));
        finish();
    }
}

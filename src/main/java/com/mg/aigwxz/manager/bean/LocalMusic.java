/*
 * Reads the device's audio files from MediaStore into Mp3Info objects in one pass of a cursor, in
 * the store's default sort order. It returns an empty list when the query gives no cursor.
 */
package com.mg.aigwxz.manager.bean;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.mg.aigwxz.network.requests.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio files on the device, read from MediaStore.
 */
public class LocalMusic {

    public static List<Mp3Info> getMp3Infos(Context context) {
        List<Mp3Info> list = new ArrayList<>();
        // The order of these columns fixes the indexes 0 to 4 read below, so changing one side
        // without the other puts values into the wrong fields.
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                Mp3Info info = new Mp3Info();
                info.setTitle(cursor.getString(0));
                info.setFileName(cursor.getString(1));
                info.setUrl(cursor.getString(2));
                info.setDuration(cursor.getLong(3));
                // The size is kept as text, the decimal form of the byte count.
                info.setFileSize(String.valueOf(cursor.getLong(4)));
                list.add(info);
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}

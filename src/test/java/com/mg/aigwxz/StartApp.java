/*
 * Launches the app under Robolectric the way a device launcher would, then dumps what its first
 * screen shows. A StandInServer is started, and its URL is written into AppConstants.BASE_URL
 * before any activity exists, so every request made during launch goes to it. The server is
 * stopped in finally, even when launch throws. After the launcher activity is set up and the main
 * looper is drained, the decor view is either drawn into a PNG or printed as an indented view
 * tree, and then its shown texts are listed.
 */
package com.mg.aigwxz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.mg.aigwxz.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the server stand-in, launches the app from its launcher intent,
 * saves a PNG of the screen (native graphics) or prints the view tree, and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        // Port 0 lets the system choose a free port, so server.url() is only meaningful after
        // start returns.
        server.start(0);
        AppConstants.BASE_URL = server.url();
        System.out.println("server stand-in: " + server.url());
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // If the manifest declares no launcher activity, getLaunchIntentForPackage returns
            // null and the next line throws.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            System.out.println("launcher: " + launch.getComponent().getClassName());
            // The class is loaded by the name in the launch intent, so whichever activity the
            // manifest marks as launcher is started; setup() takes it through create, start,
            // postCreate, resume and visible, so the decor view is laid out.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Runs the tasks posted to the main looper during startup, so the dump shows the
            // screen after those posted updates.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // Only the native graphics mode rasterises real pixels; in any other mode the view
            // tree is printed instead of a picture.
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                // Width and height come from the layout done by setup(); a zero size would make
                // createBitmap throw.
                Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                File png = new File("target/screenshots/start.png");
                // The path is relative to the working directory, and mkdirs creates
                // target/screenshots if it is absent.
                png.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // The quality value is ignored for PNG, which is lossless.
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + png.getAbsolutePath());
            } else {
                print(root, "");
            }
            System.out.println("visible texts:");
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first dump with two extra spaces per level; a view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app package's own resources, get an entry name; for
        // example 0x7f0a0123 >>> 24 is 0x7f, while framework ids and unset ids (-1 fails the > 0
        // test) print no name.
        String name = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + name
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * isShown also requires every ancestor to be visible and the view to be attached, and empty
     * texts are skipped, so this lists only text a user could see.
     */
    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}

package com.mg.aigwxz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.manager.ClipboardHelper;
import com.mg.aigwxz.manager.FileUploader;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.server.StandInServer;
import com.mg.aigwxz.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Base of the app's tests: the server stand-in on a free port of this machine, and the main looper run on demand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Nothing listens on port 1. */
    protected static final String CLOSED = "http://127.0.0.1:1/";
    protected StandInServer server;
    protected GwxzApplication app;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start(0);
        AppConstants.BASE_URL = server.url();
        app = (GwxzApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        // Runs what a click left queued, such as ButterKnife turning clicks back on.
        idle();
        server.stop();
        StandInServer.freeUses = 50;
        UserSession.userId = "";
        // The app's singletons keep the first context they were given: each test starts them anew.
        for (Class<?> c : new Class<?>[]{UserSession.class, AppDatabase.class, ClipboardHelper.class, FileUploader.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field lastClick = Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    /** Runs the main looper until done holds (network answers are posted there), 10 s at most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    protected static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        await(() -> ref.get() != null);
        return ref.get();
    }

    /** Runs a request and returns "ok:" + data or "failed:" + message. */
    protected static String call(Consumer<RequestCallback> request) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        request.accept(new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                answer.set("ok:" + data);
            }

            @Override
            public void onFailed(String message) {
                answer.set("failed:" + message);
            }
        });
        return await(answer);
    }

    /** Signs in as the app does (command 1002) and keeps the user in the session. */
    protected void signIn() throws InterruptedException {
        String data = call(cb -> com.mg.aigwxz.ad.event.ApiClient.request(app, "1002", "{\"deviceId\":\"device-1\"}", 0, cb));
        UserSession.getInstance().save(data.substring(3));
    }

    /** Lays out a list so its rows exist, then clicks row position (or its child childId when not 0). */
    protected static void clickRow(RecyclerView rv, int position, int childId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        click(childId == 0 ? row : row.findViewById(childId));
    }
}

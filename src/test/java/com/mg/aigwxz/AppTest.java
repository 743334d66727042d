package com.mg.aigwxz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.ad.event.ChatApi;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.manager.ClipboardHelper;
import com.mg.aigwxz.manager.FileUploader;
import com.mg.aigwxz.manager.TrialManager;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.server.StandInServer;
import com.mg.aigwxz.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;

/** Base of the app's tests: the server stand-in on a free port of this machine, and the main looper run on demand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Nothing listens on port 1. */
    protected static final String CLOSED = "http://127.0.0.1:1/";
    protected StandInServer server;
    protected GwxzApplication app;
    private final List<HttpServer> answering = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start(0);
        AppConstants.BASE_URL = server.url();
        app = (GwxzApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        // Requests and streams still running answer on the main looper, or touch views from their own
        // thread: they end within this test, not in the next one's start.
        OkHttpClient[] clients = {ApiClient.client, (OkHttpClient) field(ChatApi.class, "client", ChatApi.getInstance()),
                (OkHttpClient) field(FileUploader.class, "client", field(FileUploader.class, "instance", null))};
        await(() -> Arrays.stream(clients).allMatch(c -> c == null || c.dispatcher().runningCallsCount() == 0));
        // So do images Glide is still loading: its tearDown waits for its loaders to stop.
        Glide.tearDown();
        // Runs what a click left queued, such as ButterKnife turning clicks back on.
        idle();
        server.stop();
        answering.forEach(h -> h.stop(0));
        StandInServer.freeUses = 50;
        UserSession.userId = "";
        // The app's singletons keep the first context they were given: each test starts them anew.
        for (Class<?> c : new Class<?>[]{UserSession.class, AppDatabase.class, ClipboardHelper.class, FileUploader.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Screens a test leaves open stay registered on RxBus: the next test hears its events on a new bus.
        Field bus = RxBus.class.getDeclaredField("sBus");
        bus.setAccessible(true);
        bus.set(null, null);
        lastTap(0);
    }

    /** A private field of the app's (null when target is null and the field is not static). */
    private static Object field(Class<?> c, String name, Object target) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return target == null && !Modifier.isStatic(f.getModifiers()) ? null : f.get(target);
    }

    /** Sets when a click was last let through (real time, which Utils' 2 s click guard reads and keeps across tests). */
    protected static void lastTap(long time) throws ReflectiveOperationException {
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, time);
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

    /** Points the app at a server of this machine whose every stream answers the one event given (stopped after the test). */
    protected void answering(String event) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            byte[] body = ("data: " + event + "\n\n").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/event-stream");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        answering.add(http);
        AppConstants.BASE_URL = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The class name of the screen a started next, or null when it started none. */
    protected static String started(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Makes the user a member or not: the key "vip" of "user_session", which only tests set. */
    protected static void vip(boolean member) {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE).edit().putBoolean("vip", member).commit();
    }

    /** Spends every free use left. */
    protected static void useUpTrials() {
        while (TrialManager.getInstance().getRemainingTrial() > 0) {
            TrialManager.getInstance().consume();
        }
    }

    /** The text of view id of a. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types text into field id of a. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Writes the file, and the folders it needs. */
    protected static void write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Signs in as the app does (command 1002) and keeps the user in the session. */
    protected void signIn() throws InterruptedException {
        String data = call(cb -> ApiClient.request(app, "1002", "{\"deviceId\":\"device-1\"}", 0, cb));
        UserSession.getInstance().save(data.substring(3));
    }

    /** Scrolls the list to row position, lays it out and returns the row's view. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays out a list so its rows exist, then clicks row position (or its child childId when not 0). */
    protected static void clickRow(RecyclerView rv, int position, int childId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        click(childId == 0 ? row : row.findViewById(childId));
    }
}

package com.renvelio.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.api.RemoteApi;
import backend.Backend;
import callback.ResponseCallback;
import com.rest.response.VersionResponse;
import session.UserSession;
import util.CryptoUtil;

/**
 * Plays the host's part for tests and the start command: runs the backend stand-in on this
 * machine, starts the activities the app asks for, hands back results, and taps and types as a
 * user would.
 */
public class AppDriver {

    /** The key the register screen encrypts the phone and password with. */
    public static final String KEY = "AES_KEY_16_CHARS";

    private static Backend backend;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Intent> intents = new ArrayDeque<>();

    /** Starts the backend stand-in (once per test) and points the app at it. */
    public static Backend backend() {
        if (backend == null) {
            backend = new Backend();
            try {
                backend.start(Integer.getInteger("renvelio.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("renvelio.backend", "127.0.0.1:" + backend.getPort());
        return backend;
    }

    /**
     * Each test is a new app process: the process-wide singletons (the main tabs, FileProvider's
     * path cache) start empty, as they would.
     */
    public AppDriver() {
        if (backend != null) {
            // a fresh server too, so that no test sees what another one left there
            backend.stop();
            backend = null;
        }
        backend();
        newProcess();
    }

    /** Empties what lives as long as the app's process: the main tabs, FileProvider's path cache, sticky events. */
    private static void newProcess() {
        try {
            for (String[] field : new String[][]{{"com.renvelio.user.ui.fragment.HomeFragment", "homeFragment"},
                    {"com.renvelio.user.ui.activity.consult.JiuZhenAddFragment", "jiuZhenFragment"},
                    {"com.renvelio.user.ui.fragment.CheckRecordFragment", "checkRecordFragment"},
                    {"com.renvelio.user.ui.fragment.MineFragment1", "mineFragment"},
                    {"com.renvelio.user.ui.fragment.IMFragment", "imFragment"}}) {
                java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * A new start of the app: its screens and process are gone (the session in memory too), what it
     * stored stays; the application starts again, then the launcher.
     */
    public Activity restart() {
        close();
        newProcess();
        BaseApplication.currentUserId = BaseApplication.name = BaseApplication.avatar = BaseApplication.sex = null;
        BaseApplication.mobile = BaseApplication.xyAccount = BaseApplication.xyPassword = null;
        UserSession.getInstance().clear();
        app.onCreate();
        return launch();
    }

    /** Waits for one request of the app's network layer and hands back its data; an error fails the test. */
    public <T> T call(Consumer<ResponseCallback<T>> request) {
        Object[] out = new Object[2];
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                out[0] = data;
                out[1] = true;
            }

            @Override
            public void onError(Throwable e) {
                out[1] = e;
            }
        });
        waitUntil(() -> out[1] != null);
        if (out[1] instanceof Throwable) {
            throw new AssertionError((Throwable) out[1]);
        }
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    /** Has the backend stand-in text a code to the phone, and reads it as its owner would. */
    public String smsCode(String phone) {
        this.<String>call(cb -> RemoteApi.getInstance().sendSms(CryptoUtil.encrypt(phone, KEY), cb));
        return Backend.smsCode(phone);
    }

    /** Registers a user with a fresh phone number on the backend stand-in, as the register screen does; returns the phone. */
    public String register(String name, String idcard, String password) {
        String phone = "139" + String.format("%08d", new Random().nextInt(100_000_000));
        String code = smsCode(phone);
        this.<String>call(cb -> RemoteApi.getInstance().registerUser(name, idcard, CryptoUtil.encrypt(password, KEY), code,
                CryptoUtil.encrypt(phone, KEY), "", "", "", "", cb));
        return phone;
    }

    /** From the launcher: agrees on the first run, signs in on the login screen, lands on the main screen. */
    public void login(String phone, String password) {
        launch();
        if (has("tv_confirm")) {
            tap("tv_confirm");
        }
        type("username", phone);
        type("password", password);
        ((CheckBox) view("chk_agree")).setChecked(true);
        tap("btn_login");
        waitUntil(() -> current() instanceof MainActivity);
    }

    /** Starts the activity of the manifest's launcher intent. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity start(Intent intent) {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
        // The manifest's launch mode: an open singleTask activity comes forward and those above it
        // finish; a singleTop one on top (the finishing aside) gets the intent. Both by onNewIntent.
        int mode = info == null ? ActivityInfo.LAUNCH_MULTIPLE : info.activityInfo.launchMode;
        for (ActivityController<? extends Activity> open : stack) {
            if (open.get().isFinishing()) {
                continue;
            }
            if (open.get().getClass().getName().equals(name)
                    && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
                while (stack.peek() != open) {
                    stack.peek().get().finish();
                    stack.pop().destroy();
                    intents.pop();
                }
                open.newIntent(intent).restart().resume();
                settle();
                return current();
            }
            if (mode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                break;
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            stack.push(Robolectric.buildActivity(type, intent).setup());
            intents.push(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the main looper and follows the activities started and finished meanwhile. */
    public void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())
                        || next.getComponent() == null && app.getPackageManager().resolveActivity(next, 0) != null) {
                    start(next);
                }
                continue;
            }
            Activity top = current();
            if (top != null && top.isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Intent request = intents.pop();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    Activity below = stack.peek().get();
                    try {
                        shadowOf(below).receiveResult(request, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                    } catch (NullPointerException notForResult) {
                        // started without startActivityForResult (or by the test): no result to hand back
                    }
                    stack.peek().restart().resume();
                }
                continue;
            }
            // An activity finished below the top (e.g. the main screen on logout) is destroyed too,
            // as the system does, so what it holds (its fragments) is released.
            java.util.Iterator<ActivityController<? extends Activity>> below = stack.iterator();
            java.util.Iterator<Intent> belowIntents = intents.iterator();
            boolean destroyed = false;
            while (below.hasNext()) {
                ActivityController<? extends Activity> c = below.next();
                belowIntents.next();
                if (c.get() != top && c.get().isFinishing()) {
                    below.remove();
                    belowIntents.remove();
                    c.destroy();
                    destroyed = true;
                }
            }
            if (destroyed) {
                continue;
            }
            return;
        }
    }

    /** Waits up to twenty seconds for what the backend answers to reach the screen. */
    public void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + current());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The window on top: the latest showing dialog, else the current activity's. */
    public View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = id == 0 ? null : window().findViewById(id);
        if (view == null && id != 0) {
            view = current().getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + current().getClass().getSimpleName());
        }
        return view;
    }

    public boolean has(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        return id != 0 && window().findViewById(id) != null;
    }

    public void tap(String idName) {
        click(view(idName));
    }

    /** Taps a view as a user can: only one that shows on the screen. */
    public void click(View view) {
        if (!view.isShown()) {
            throw new AssertionError("tapped a view that does not show: " + view);
        }
        view.performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
    }

    public void back() {
        current().onBackPressed();
        settle();
    }

    /** The texts shown on the top window, in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(window(), texts);
        return texts;
    }

    private void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the top window into a PNG file. */
    public File screenshot(File file) throws IOException {
        View root = window();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Destroys the activities still open. */
    public void close() {
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        intents.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the steps, closes the app before their answers are delivered, then delivers them:
     * returns what they threw (on a phone, a crash), or null.
     */
    public Throwable thrownAfterClose(Runnable steps) {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            steps.run();
            close();
            okhttp3.Dispatcher net = UserSession.getInstance().getOkHttpClient().dispatcher();
            waitUntil(() -> net.runningCallsCount() + net.queuedCallsCount() == 0);
            // an answer delivered after the late ones
            this.<VersionResponse>call(cb -> RemoteApi.getInstance().getVersion(cb));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        return crash.get();
    }
}

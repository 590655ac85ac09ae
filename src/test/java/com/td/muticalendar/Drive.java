package com.td.muticalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.server.AppServer;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.RxSPTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric: runs the main looper while the server's replies (Rx io threads)
 * arrive, follows started activities and finds views by their text.
 */
public class Drive {

    /** Runs the main looper, moving its clock by the given milliseconds. */
    public static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks due by then, so delayed
        // posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is in real time: replies come from other threads at real speed, whatever
        // the looper's clock says.
        long end = System.currentTimeMillis() + 10000;
        // A condition that already holds returns at once, without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each round moves the looper clock 50 ms and sleeps 20 ms of real time, so io threads
            // can post their replies; looper time runs about 2.5 times faster than real time.
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the main looper (and its clock) for about the given real time, so that replies on their way
     * arrive; fails on an exception a main-thread task left uncaught (the app would crash on it).
     */
    public static void settle(long millis) {
        List<Throwable> uncaught = new ArrayList<>();
        // Under Robolectric the test thread runs the main looper's tasks, so its handler sees
        // their uncaught exceptions.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // Exceptions are collected rather than thrown, so the looper keeps running until the time
        // is up; only the first is reported.
        main.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
                idle(50);
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            // Restored even when interrupted, so later code gets the earlier handler back.
            main.setUncaughtExceptionHandler(before);
        }
        if (!uncaught.isEmpty()) {
            throw new AssertionError("uncaught on the main thread", uncaught.get(0));
        }
    }

    /** Waits for the next activity the app starts (null after 10 s) and takes it off the list. */
    public static Intent nextStarted(Activity from) {
        long end = System.currentTimeMillis() + 10000;
        // peek leaves the intent in place; get below takes it off, so each intent is returned
        // once.
        while (shadowOf(from).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Null after 10 s without a started activity; launch(null) would then throw.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Creates, starts and shows the activity the intent names. */
    public static Activity launch(Intent intent) {
        try {
            // The intent must name its component explicitly; an implicit one has none.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // Kept for closeAll. The list is static and spans tests until closeAll clears it.
            launched.add(controller);
            idle(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Destroys the activities launched so far, so that none of them answers a later test's broadcasts. */
    public static void closeAll() {
        for (ActivityController<?> controller : launched) {
            // Runs the rest of the lifecycle through destroy.
            controller.close();
        }
        launched.clear();
    }

    /** The shown view of the type whose text or hint is the given one. */
    public static <T extends TextView> T find(Activity activity, Class<T> type, String text) {
        for (TextView v : textViews(activity.getWindow().getDecorView())) {
            // Fields are found by their hint as well as by text; the first shown match in
            // depth-first order wins.
            if (type.isInstance(v) && (text.contentEquals(v.getText()) || (v.getHint() != null && text.contentEquals(v.getHint())))) {
                return type.cast(v);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " \"" + text + "\" on " + activity.getClass().getSimpleName());
    }

    public static void type(Activity activity, String hint, String text) {
        find(activity, EditText.class, hint).setText(text);
    }

    /** Texts of the shown text views; an empty field gives its hint in brackets. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView v : textViews(root)) {
            // A view with neither text nor hint adds nothing.
            if (v.getText().length() > 0) {
                texts.add(v.getText().toString());
            } else if (v.getHint() != null && v.getHint().length() > 0) {
                texts.add("[" + v.getHint() + "]");
            }
        }
        return texts;
    }

    private static List<TextView> textViews(View root) {
        List<TextView> list = new ArrayList<>();
        collect(root, list);
        return list;
    }

    private static void collect(View v, List<TextView> list) {
        // A hidden view is skipped with its whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            list.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), list);
            }
        }
    }

    /**
     * A user registered and logged in earlier (straight through the server's calls), whose login the app
     * saved as LoginViewModel does: the next start goes to the main screen. Returns the login's Data.
     */
    public static JsonObject savedLogin(AppServer server, String phone, String nickname) {
        // Register with the code the server generated for this phone. Every user gets the password
        // "password1", which startAs logs in with.
        post(server, "register/user/code", "phone", phone);
        post(server, "register/user/register", "nickname", nickname, "phone", phone, "code", server.accounts.smsCode(phone),
                "pwd", "password1", "rspwd", "password1", "invitecode", "");
        JsonObject user = post(server, "register/user/login", "phone", phone, "pwd", "password1").getAsJsonObject("Data");
        // The ryToken call takes the login token as its user_id.
        String ryToken = post(server, "index/User/ryToken", "user_id", user.get("token").getAsString())
                .getAsJsonObject("Data").get("ry_token").getAsString();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Both flags are set so that the splash screen goes straight to the main screen.
        RxSPTool.putBoolean(app, Constants.SP_IS_FIRST, true);
        SettingPrefUtil.saveLoginUserInfo(app, user.toString());
        RxSPTool.putBoolean(app, Constants.SP_IS_LOGIN, true);
        RxSPTool.putString(app, "loginToken", ryToken);
        return user;
    }

    /** A form post straight to the server; fails unless it answers Code 200. */
    public static JsonObject post(AppServer server, String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // The form is name, value pairs; an odd count throws.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
            // The whole reply is the failure message, so a refusal shows the server's answer.
            assertEquals(json.toString(), 200, json.get("Code").getAsInt());
            return json;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

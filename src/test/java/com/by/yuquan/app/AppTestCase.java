package com.by.yuquan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.stub.StandInServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server, points the stored service address at it, and drives screens as a user. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StandInServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(context, MySelfService.IP_TYPE, 2);
        SharedPreferencesUtils.put(context, MySelfService.SERVICE_URL, server.url());
        SharedPreferencesUtils.put(context, MySelfService.H5_URL, server.url());
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the app's worker threads answer. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** A tap a second after the last one, so no fast-click guard drops it. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    protected static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> userInfo() != null);
        return main;
    }

    /** Taps the start list's entry with this name. */
    protected static void openEntry(MainActivity main, String name) {
        ListView list = main.findViewById(R.id.main_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Opens an entry of the start list and returns the fragment page it shows. */
    protected static View openPage(String name) throws InterruptedException {
        MainActivity main = startMain();
        openEntry(main, name);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    /** The text of the last dialog shown, its title and content. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_title)).getText() + "|"
                + ((TextView) dialog.findViewById(R.id.dialog_content)).getText();
    }

    /** Starts, as the system would, the activity that this one asked for last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static HashMap userInfo() {
        Object json = SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), "USERINFO", "");
        return "".equals(json) ? null : new Gson().fromJson(String.valueOf(json), HashMap.class);
    }
}

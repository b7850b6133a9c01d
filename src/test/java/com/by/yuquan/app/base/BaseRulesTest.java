/*
 * Exercises shared behavior through real screens: the load-more retry footer after a failed
 * connection, the guard against a fast second tap, results dropped for a destroyed screen, and the
 * refresh layout leaving horizontal drags to its children.
 */
package com.by.yuquan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.AppTestCase;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.FanyongActivity;
import com.by.yuquan.app.myselft.profit.v3.ProfitMainActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.by.yuquan.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BaseRulesTest extends AppTestCase {
    @Test
    public void failedConnectionShowsTheRetryFooterWhoseTapLoadsAgain() throws Exception {
        // With the server down the first page fails, so the list holds only the failed footer row,
        // which is a single TextView.
        server.stop();
        FanyongActivity rebates = Robolectric.buildActivity(FanyongActivity.class).setup().get();
        RecyclerView list = rebates.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0) instanceof TextView
                && "加载失败，点击重试".equals(((TextView) list.getChildAt(0)).getText().toString()));
        // The stored service address is taken again from the restarted server before the retry, so
        // the request goes to the address it now listens on.
        server = StandInServer.start();
        SharedPreferencesUtils.put(context, MySelfService.SERVICE_URL, server.url());
        // The tap clears the failed state and rebinds the loading footer, which asks for the page
        // again.
        click(list.getChildAt(0));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void fastSecondTapIsDropped() throws Exception {
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        click(settings.findViewById(R.id.chagedPhone));
        // This second tap comes without the one-second wait, so the fast-click guard should drop
        // it; after the first recorded start, no second one may exist.
        settings.findViewById(R.id.chagedPhone).performClick();
        shadowOf(settings).getNextStartedActivity();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void finishedScreenGetsNoResult() throws Exception {
        ActivityController<ProfitMainActivity> controller;
        // The screen is created and destroyed while this thread holds the lock on the server's
        // data.
        synchronized (server.data()) {
            controller = Robolectric.buildActivity(ProfitMainActivity.class).setup();
            controller.pause().stop().destroy();
        }
        // About half a second of real time passes with the looper drained after each step, so any
        // late answer gets posted.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idle();
        }
        // credit3 stays null, showing that no result reached the destroyed screen.
        assertNull(controller.get().credit3);
    }

    @Test
    public void horizontalDragIsLeftToTheChildren() {
        SwipeRefreshLayoutHorizontal layout = new SwipeRefreshLayoutHorizontal(context, null);
        layout.addView(new View(context));
        long now = SystemClock.uptimeMillis();
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // dx 200 against dy 10 marks the drag horizontal, so the layout declines to intercept.
        assertFalse(layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 110, 0)));
        // Once the drag is horizontal, even a mostly vertical move is still declined.
        assertFalse(layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 310, 400, 0)));
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 310, 400, 0));
        // A new down clears the state. dx 5 against dy 300 is vertical, so the parent's intercept
        // decides, and it takes the gesture.
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(true, layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 105, 400, 0)));
    }
}

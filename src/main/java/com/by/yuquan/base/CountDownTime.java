package com.by.yuquan.base;

import android.os.Handler;
import android.os.Message;

/**
 * A 60 second countdown: what 0 with arg1 = seconds left each second, then what 1.
 */
public class CountDownTime {
    private static final int SECONDS = 60;
    private boolean running = false;

    public interface OnExecuteChangeListerner {
        void execute();
    }

    /** A start while the countdown runs is ignored. */
    public void start(final Handler handler, OnExecuteChangeListerner listener) {
        if (running) {
            return;
        }
        running = true;
        if (listener != null) {
            listener.execute();
        }
        for (int i = 0; i < SECONDS; i++) {
            Message msg = handler.obtainMessage(0, SECONDS - i, 0);
            handler.sendMessageDelayed(msg, i * 1000L);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                running = false;
                handler.sendEmptyMessage(1);
            }
        }, SECONDS * 1000L);
    }
}

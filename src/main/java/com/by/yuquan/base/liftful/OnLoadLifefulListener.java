package com.by.yuquan.base.liftful;

/**
 * Hands a result on only while its screen lives, so a finished screen gets no callback.
 */
public class OnLoadLifefulListener<T> implements OnLoadListener<T> {
    private final OnLoadListener<T> listener;
    private final Lifeful lifeful;

    public OnLoadLifefulListener(OnLoadListener<T> listener, Lifeful lifeful) {
        this.listener = listener;
        this.lifeful = lifeful;
    }

    @Override
    public void success(T t) {
        if (lifeful == null || lifeful.isAlive()) {
            listener.success(t);
        }
    }

    @Override
    public void fail(T t) {
        if (lifeful == null || lifeful.isAlive()) {
            listener.fail(t);
        }
    }
}

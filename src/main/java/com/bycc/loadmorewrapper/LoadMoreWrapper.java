package com.bycc.loadmorewrapper;

import android.support.v7.widget.RecyclerView;

/** Wraps a list's adapter in a LoadMoreAdapter that pages it. */
public class LoadMoreWrapper {
    public static LoadMoreAdapter with(RecyclerView.Adapter adapter) {
        return new LoadMoreAdapter(adapter);
    }
}

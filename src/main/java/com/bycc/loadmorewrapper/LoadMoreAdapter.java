/*
 * Appends one footer row after the inner adapter's rows, choosing its type from three flags, and
 * hands every other position to the inner adapter. Binding the loading footer calls the listener
 * once per load, guarded by loading. The listener answers through the Enabled callback, and any
 * change notified by the inner adapter also clears loading, so the next footer bind can ask again.
 */
package com.bycc.loadmorewrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adds a footer row to an adapter: the loading footer, which asks for the next page when it shows
 * while load-more is enabled (also on an empty list), the no-more view once load-more is off, or
 * the failed view, whose tap asks again. Setting load-more on or off ends the failed state.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer view types. footerType returns 0 to mean no footer row, so none of these may be 0.
     */
    private static final int TYPE_FOOTER = -1001;
    private static final int TYPE_NO_MORE = -1002;
    private static final int TYPE_LOAD_FAILED = -1003;

    private final RecyclerView.Adapter inner;
    private int footerRes;
    private int noMoreRes;
    private int loadFailedRes;
    private boolean showNoMore;
    private boolean loadMoreEnabled = true;
    private boolean loadFailed;
    /**
     * True from the footer's load request until the listener reports back or the inner adapter
     * notifies a change. It stops repeated binds of the same footer from asking twice.
     */
    private boolean loading;
    private OnLoadMoreListener listener;
    /**
     * The last inflated or bound loading footer view, exposed to callers.
     */
    public View mFooterView;

    private final Enabled enabled = new Enabled() {
        @Override
        public void setLoadMoreEnabled(boolean enable) {
            loadMoreEnabled = enable;
            // Nothing is notified here, so the footer changes only when the inner adapter or the
            // caller next notifies a change.
            loadFailed = false;
            loading = false;
        }

        @Override
        public void setLoadFailed(boolean failed) {
            loadFailed = failed;
            loading = false;
            // Notifies so the footer row is rebuilt: as the failed view, or, when the flag is
            // cleared, as the loading footer whose bind asks for the page again.
            notifyDataSetChanged();
        }
    };

    public interface Enabled {
        void setLoadMoreEnabled(boolean enabled);

        void setLoadFailed(boolean failed);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    LoadMoreAdapter(RecyclerView.Adapter adapter) {
        inner = adapter;
        // Every kind of change from the inner adapter is forwarded as a full data-set change
        // through passOn.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                passOn();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                passOn();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                passOn();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                passOn();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                passOn();
            }
        });
    }

    private void passOn() {
        // Inner data changing counts as the answer to a pending load, so the next bind of the
        // footer may load again.
        loading = false;
        notifyDataSetChanged();
    }

    public LoadMoreAdapter setFooterView(int layoutRes) {
        footerRes = layoutRes;
        return this;
    }

    public LoadMoreAdapter setNoMoreView(int layoutRes) {
        noMoreRes = layoutRes;
        return this;
    }

    public LoadMoreAdapter setLoadFailedView(int layoutRes) {
        loadFailedRes = layoutRes;
        return this;
    }

    public LoadMoreAdapter setShowNoMoreEnabled(boolean enabled) {
        showNoMore = enabled;
        return this;
    }

    public LoadMoreAdapter setListener(OnLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadMoreAdapter into(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    /**
     * Failed wins over enabled. With load-more off, the no-more row shows only after
     * setShowNoMoreEnabled(true); otherwise 0 means no footer row.
     */
    private int footerType() {
        if (loadFailed) {
            return TYPE_LOAD_FAILED;
        }
        if (loadMoreEnabled) {
            return TYPE_FOOTER;
        }
        return showNoMore ? TYPE_NO_MORE : 0;
    }

    @Override
    public int getItemCount() {
        // Example: 10 inner rows with load-more on give 11, and with load-more off and no-more
        // hidden they give 10. An empty inner list with load-more on still gives 1, so the footer
        // binds and asks for the first page.
        return inner.getItemCount() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A position at or past the inner count can only be the footer, which exists only while
        // footerType is not 0.
        return position < inner.getItemCount() ? inner.getItemViewType(position) : footerType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A footer type whose layout was never set maps to 0 and is then created by the inner
        // adapter like any of its own types.
        int res = viewType == TYPE_FOOTER ? footerRes : viewType == TYPE_NO_MORE ? noMoreRes : viewType == TYPE_LOAD_FAILED ? loadFailedRes : 0;
        if (res == 0) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        if (viewType == TYPE_FOOTER) {
            mFooterView = view;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        int type = footerType();
        if (type == TYPE_FOOTER) {
            mFooterView = holder.itemView;
            // Only the first bind of the loading footer in each load calls the listener; binds
            // while loading is true do nothing.
            if (!loading && listener != null) {
                loading = true;
                listener.onLoadMore(enabled);
            }
        } else if (type == TYPE_LOAD_FAILED) {
            // A tap clears the failed flag and notifies, so the row rebinds as the loading footer
            // and asks for the page again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enabled.setLoadFailed(false);
                }
            });
        }
    }
}

/*
 * Shows the user's fans and their totals, loaded page by page through a load-more wrapper and
 * refreshed by pull-down. The list is filtered by a type set from three tab views, a keyword and a
 * sort pair chosen in a child SearchFansViewFragment. Every filter change, search and pull-down
 * goes through reload, which bumps reloads, clears the list and lets the footer request page 1
 * again. initData stamps each request with its page and the reloads value at send time. The
 * handler drops answers with an old stamp, so nothing fetched before the latest reload is added.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.home.search.SortModel;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/*
 * 我的粉丝
 * */
public class MyFansListFragment_v3 extends BaseFragment {
    @BindView(R.id.fans_listview)
    RecyclerView fans_listview;
    @BindView(R.id.titlebar_layout)
    LinearLayout titlebarLayout;
    @BindView(R.id.titlebar_back_icon)
    ImageView titlebar_back_icon;
    @BindView(R.id.titleBar_title)
    TextView titleBar_title;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.titleBarLayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.search_fans_tishi_layout)
    LinearLayout search_fans_tishi_layout;
    @BindView(R.id.fans_user_info_layout)
    LinearLayout fans_user_info_layout;
    @BindView(R.id.user_logo_layout)
    RelativeLayout user_logo_layout;
    @BindView(R.id.myfans_all)
    TextView myfans_all;
    @BindView(R.id.myfans_zhitui)
    TextView myfans_zhitui;
    @BindView(R.id.myfans_jiantui)
    TextView myfans_jiantui;
    @BindView(R.id.search_value_edt)
    EditText search_value_edt;
    @BindView(R.id.iv_nodata_logo)
    ImageView ivNodataLogo;
    @BindView(R.id.tv_nodata_txt)
    TextView tvNodataTxt;
    @BindView(R.id.nodata_layout)
    LinearLayout nodataLayout;
    @BindView(R.id.riv_img)
    RoundImageView userLogo;
    @BindView(R.id.fanstop_layout)
    RelativeLayout fanstop_layout;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    @BindView(R.id.recentcontactsfragment_layout)
    FrameLayout recentcontactsfragment_layout;

    /**
     * Shared with FansAdapter by reference, so clearing or appending here shows up once the
     * adapter is notified.
     */
    private final ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private FansAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private SearchFansViewFragment sortFragment;
    private Handler handler;
    /**
     * Read from USERINFO once in onCreateView. It can stay null when that value is empty or
     * unreadable.
     */
    private HashMap userInfo;
    /**
     * Last page requested. reload resets it to 0, so the next request is page 1.
     */
    private int page = 0;
    /** Counts the reloads; an answer to a request made before the last one is dropped. */
    private int reloads = 0;
    /**
     * Request parameters sent with every fansList call: type from the three tab views, sort and
     * sortType from the child sort view, and keyword from the search box. Each one survives
     * changes to the others.
     */
    private int type = 0;
    private int sort = 1;
    private int sortType = 1;
    private String keyword = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myfanslistfragment_v3_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        setTitleName("我的粉丝");
        ivNodataLogo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
        try {
            // Any failure here, such as an empty USERINFO turning into a null map, is swallowed
            // and only costs the avatar.
            userInfo = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", "")), HashMap.class);
            Glide.with(this).load(String.valueOf(userInfo.get("avatar"))).into(userLogo);
        } catch (Exception e) {
        }
        // The handler is created before the list, and every request the list triggers answers to
        // it.
        initHandler();
        initListView();
        // A pull-down runs the same reload as a filter change. The spinner stops when an answer
        // with the current stamp arrives.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is added with an asynchronous commit, so its view may not exist yet; onStart
        // configures it later.
        sortFragment = new SearchFansViewFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.recentcontactsfragment_layout, sortFragment).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Configures the child once, at the first start where its view exists: it gets the two
        // option lists and the listener. sortFragment is then nulled, so later starts skip this.
        if (sortFragment != null && sortFragment.getView() != null) {
            LinkedList<SortModel> sortAll = new LinkedList<>();
            sortAll.add(new SortModel("最新注册", 1));
            sortAll.add(new SortModel("最早注册", 2));
            LinkedList<SortModel> sortLevels = new LinkedList<>();
            sortLevels.add(new SortModel("从高到低", 1));
            sortLevels.add(new SortModel("从低到高", 2));
            sortFragment.setSortAll(sortAll);
            sortFragment.setSortLevels(sortLevels);
            sortFragment.setOnsortClickLister(new SearchFansViewFragment.OnsortClickLister() {
                @Override
                public void onclick(int sort, int sortType) {
                    // Stores the pair the child reports and reloads with it.
                    MyFansListFragment_v3.this.sort = sort;
                    MyFansListFragment_v3.this.sortType = sortType;
                    reload();
                }
            });
            sortFragment = null;
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // arg2 carries the reloads value from when the request was sent. Example: page 2
                // goes out with reloads 3, then a tap on another tab makes reloads 4 and clears
                // the list. The page 2 answer arrives stamped 3 and is dropped.
                if (msg.arg2 != reloads) {
                    return false;
                }
                if (msg.what == 1) {
                    // Steps back so the retry asks for the same page, and stops the refresh
                    // spinner.
                    page--;
                    loadMoreEnabled.setLoadFailed(true);
                    swiperefreshlayout.setRefreshing(false);
                    return false;
                }
                HashMap data = (HashMap) msg.obj;
                // The totals come with every page and are redrawn each time.
                myfans_all.setText(String.valueOf(data.get("all")));
                myfans_zhitui.setText(String.valueOf(data.get("zhitui")));
                myfans_jiantui.setText(String.valueOf(data.get("jiantui")));
                ArrayList<HashMap<String, String>> newlist = (ArrayList<HashMap<String, String>>) data.get("list");
                swiperefreshlayout.setRefreshing(false);
                // arg1 is the page the answer belongs to. An empty page 1 shows the no-data view,
                // an empty later page ends loading more, and anything else is appended.
                if (msg.arg1 == 1 && newlist.size() == 0) {
                    nodataLayout.setVisibility(View.VISIBLE);
                    fans_listview.setVisibility(View.GONE);
                } else if (newlist.size() == 0) {
                    loadMoreEnabled.setLoadMoreEnabled(false);
                    adapter.notifyDataSetChanged();
                } else {
                    list.addAll(newlist);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    private void initListView() {
        adapter = new FansAdapter(getContext(), list);
        fans_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled = enabled;
                        // page counts up from 0, so the first call asks for page 1.
                        initData(++page);
                    }
                }).into(fans_listview);
    }

    /** Starts again at page 1: the footer of the emptied list asks for it. */
    private void reload() {
        // Bumping reloads first makes any answer still on its way stale.
        reloads++;
        page = 0;
        list.clear();
        nodataLayout.setVisibility(View.GONE);
        fans_listview.setVisibility(View.VISIBLE);
        // An earlier empty page turned loading more off, and without turning it on again the
        // emptied list would not ask for page 1. loadMoreEnabled is null until the wrapper's first
        // onLoadMore.
        if (loadMoreEnabled != null) {
            loadMoreEnabled.setLoadMoreEnabled(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void initData(final int pages) {
        // Captured now, not when the answer comes, so the handler can tell whether a reload
        // happened in between.
        final int reload = reloads;
        MySelfService.getInstance(getContext()).fansList(type, keyword, sort, sortType, pages, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                handler.sendMessage(handler.obtainMessage(0, pages, reload, result.get("data")));
            }

            @Override
            public void fail(HashMap result) {
                // A failure carries no page number, only the stamp.
                handler.sendMessage(handler.obtainMessage(1, 0, reload));
            }
        }, this));
    }

    @OnClick({R.id.all_fan, R.id.zhishu_fans_layout, R.id.jiantui_fans_layout, R.id.look_myreferrer_layout, R.id.seach_fans_btn})
    public void onViewClickLister(View v) {
        switch (v.getId()) {
            case R.id.all_fan:
                type = 0;
                reload();
                break;
            case R.id.zhishu_fans_layout:
                type = 1;
                reload();
                break;
            case R.id.jiantui_fans_layout:
                type = 2;
                reload();
                break;
            case R.id.seach_fans_btn:
                // The keyword stays set for later tab changes and sorts until another search
                // replaces it. Searching with an empty box clears it.
                keyword = search_value_edt.getText().toString().trim();
                reload();
                break;
            case R.id.look_myreferrer_layout:
                showReferrer();
                break;
        }
    }

    private void showReferrer() {
        // userInfo is null when USERINFO could not be read, and referrer may be absent. Both cases
        // lead to 暂无推荐人, as does a nickname that reads as empty. Otherwise nickname and wx_number
        // go on two lines.
        Map referrer = userInfo == null ? null : (Map) userInfo.get("referrer");
        String content = referrer == null || TextUtils.isEmpty(String.valueOf(referrer.get("nickname")))
                ? "暂无推荐人"
                : "昵称：" + referrer.get("nickname") + "\n微信号：" + referrer.get("wx_number");
        CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, content, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
            }
        }).setTitle("我的推荐人");
        dialog.isShowCancel(View.GONE);
        dialog.show();
    }

    /** One row per fan: avatar, nickname, level and join time. */
    static class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {
        private final Context context;
        private final ArrayList<HashMap<String, String>> list;

        FansAdapter(Context context, ArrayList<HashMap<String, String>> list) {
            this.context = context;
            // Keeps the fragment's list itself, not a copy.
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fans_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            HashMap<String, String> item = list.get(position);
            holder.fans_nickname.setText(item.get("nickname"));
            // The level is shown as LV followed by the lv value, e.g. LV3.
            holder.fans_level.setText("LV" + item.get("lv"));
            holder.fans_time.setText("加入时间：" + item.get("join_time"));
            // A missing or empty avatar counts as none.
            if (!TextUtils.isEmpty(item.get("avatar"))) {
                Glide.with(context).load(item.get("avatar")).into(holder.fans_avatar);
            } else {
                // Clearing drops any load still pending on a recycled row, so an earlier row's
                // avatar cannot land on top of the placeholder.
                Glide.with(context).clear(holder.fans_avatar);
                holder.fans_avatar.setImageResource(R.mipmap.no_msg_bg);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView fans_avatar;
            final TextView fans_nickname;
            final TextView fans_level;
            final TextView fans_time;

            ViewHolder(View view) {
                super(view);
                // Looks the four views up once per inflated row; onBindViewHolder only sets their
                // content.
                fans_avatar = (ImageView) view.findViewById(R.id.fans_avatar);
                fans_nickname = (TextView) view.findViewById(R.id.fans_nickname);
                fans_level = (TextView) view.findViewById(R.id.fans_level);
                fans_time = (TextView) view.findViewById(R.id.fans_time);
            }
        }
    }
}

/*
 * Runs a paged goods search. A reload clears the shared list and re-enables the load-more footer,
 * and each footer request calls initData with the next page. Each request carries the reload
 * count. Its reply comes back through a Handler as what 0 with the page and data, or as what 1 on
 * failure, and replies from an older reload are dropped. Sort tabs and a popup set sort and
 * reload, the layout button swaps between a list and a two-column grid, and a detail screen's
 * result updates the row it was opened from.
 */
package com.by.yuquan.app.home.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.GoodsListAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/*
 * 搜索商品：平台由参数 platform 给出（tb、tm、jd、pdd），默认淘宝；参数 embedded 隐藏自己的搜索栏
 * sort：0 综合，1/2 佣金比例高到低/低到高，3/4 券后价低到高/高到低，5/6 销量高到低/低到高，7 券面额高到低
 * */
public class HomeSearchFragment extends BaseFragment {
    @BindView(R.id.titleBar_back)
    LinearLayout titleBar_back;
    @BindView(R.id.title_left)
    TextView title_left;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    TextView search_submit_text;
    @BindView(R.id.title_center)
    TextView title_center;
    @BindView(R.id.search_layout)
    RelativeLayout search_layout;
    @BindView(R.id.search_result_zh_text)
    TextView search_result_zh_text;
    @BindView(R.id.search_result_yjbl_txt)
    TextView search_result_yjbl_txt;
    @BindView(R.id.search_result_qhj_txt)
    TextView search_result_qhj_txt;
    @BindView(R.id.search_result_xl_txt)
    TextView search_result_xl_txt;
    @BindView(R.id.search_result_zh_img)
    ImageView search_result_zh_img;
    @BindView(R.id.search_result_chenged_img)
    ImageView search_result_chenged_img;
    @BindView(R.id.yongjin_1)
    ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    ImageView yongjin_2;
    @BindView(R.id.youhuiquan_1)
    ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)
    ImageView youhuiquan_2;
    @BindView(R.id.xiaoliang_1)
    ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    ImageView xiaoliang_2;
    @BindView(R.id.search_result_chenged_layout)
    LinearLayout search_result_chenged_layout;
    @BindView(R.id.paixu_layout_2)
    LinearLayout paixu_layout_2;
    @BindView(R.id.search_result_zh_layout)
    LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_yjbl_layout)
    LinearLayout search_result_yjbl_layout;
    @BindView(R.id.search_result_qhj_layout)
    LinearLayout search_result_qhj_layout;
    @BindView(R.id.search_result_xl_layout)
    LinearLayout search_result_xl_layout;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_layout)
    LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    TextView nomessage_txt;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.search_content)
    LinearLayout search_content;
    @BindView(R.id.top_bg_layout)
    View top_bg_layout;
    @BindView(R.id.iv_title_back)
    ImageView iv_title_back;
    @BindView(R.id.right_search_img)
    ImageView right_search_img;
    /**
     * The result list, whose layout manager setLayoutManager replaces when the layout is switched.
     */
    @BindView(R.id.search_result_listview)
    RecyclerView search_result_listview;

    /**
     * Replaced by the platform argument when one is given; sent with each page request.
     */
    protected String platform = "tb";
    /**
     * Shared by reference with GoodsListAdapter; reload clears it and each page appends to it.
     */
    private final ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private GoodsListAdapter adapter;
    /**
     * Handed over by the load-more wrapper on each footer request. It is null until the first
     * request, which is why reload checks it.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Built once per view in initSortBar and holds the two overall sort choices.
     */
    private AutoPopupCheckboxView zonghe_MiddlePopup;
    private Handler handler;
    /**
     * Empty until search is called; sent as it is with each page request.
     */
    private String keyword = "";
    /**
     * One of the sort codes listed above; pickTab is the only place that sets it.
     */
    private int sort = 0;
    /**
     * The last page requested; reload sets it to 0 and a failed reply steps it back by one.
     */
    private int page = 0;
    /** Counts the reloads; an answer to a request made before the last one is dropped. */
    private int reloads = 0;
    private boolean grid = false;

    /**
     * A subclass can return another layout, but that layout must contain every view bound above.
     */
    protected int getLayoutId() {
        return R.layout.homesearchfragment_layout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, mView);
        if (getArguments() != null) {
            // A missing platform keeps the field's value. A missing or false embedded shows the
            // search bar.
            platform = getArguments().getString("platform", platform);
            search_layout.setVisibility(getArguments().getBoolean("embedded") ? View.GONE : View.VISIBLE);
        }
        // The empty-state image is chosen through ImageUtils, with no_msg_bg passed as the
        // resource to use.
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // arg2 is the reload count when the request was made. E.g. a page-2 reply sent
                // before a sort change has arg2 one below reloads, so it is ignored and the list
                // is left untouched.
                if (msg.arg2 != reloads) {
                    return false;
                }
                // Every current reply, success or failure, ends the pull-to-refresh spinner.
                swiperefreshlayout.setRefreshing(false);
                if (msg.what == 1) {
                    // Undoes the increment from onLoadMore, so the next footer request asks for
                    // the same page again.
                    page--;
                    loadMoreEnabled.setLoadFailed(true);
                    return false;
                }
                ArrayList<HashMap<String, Object>> newlist = (ArrayList<HashMap<String, Object>>) msg.obj;
                // arg1 is the page number. An empty page 1 means no results at all, so the empty
                // view replaces the list.
                if (msg.arg1 == 1 && newlist.size() == 0) {
                    nomessage_layout.setVisibility(View.VISIBLE);
                    swiperefreshlayout.setVisibility(View.GONE);
                } else if (newlist.size() == 0) {
                    // An empty later page ends paging, and the rows already shown stay.
                    loadMoreEnabled.setLoadMoreEnabled(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // New rows are appended in arrival order, and the adapter sees them through
                    // the shared list.
                    list.addAll(newlist);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        initSortBar();
        adapter = new GoodsListAdapter(this, list);
        setLayoutManager();
        // The wrapper's listener is the only caller of initData, so pages are fetched only when
        // the footer asks.
        LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled = enabled;
                        // Increments before the request, so after a reload page 0 becomes 1 and
                        // the first request is page 1.
                        initData(++page);
                    }
                }).into(search_result_listview);
        // Pull-to-refresh starts over with the same keyword, sort and platform.
        swiperefreshlayout.setOnRefreshListener(this::reload);
        // A view built again (a tab shown again) starts over at page 1.
        reload();
        return mView;
    }

    private void initSortBar() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinkedList<SortModel> sortModels = new LinkedList<>();
        // The popup offers only the codes 0 and 7 and passes the picked one to pickTab.
        sortModels.add(new SortModel("综合排序", 0));
        sortModels.add(new SortModel("券面额从高到低", 7));
        zonghe_MiddlePopup = new AutoPopupCheckboxView(getContext(), dm.widthPixels, dm.heightPixels, sortModels);
        // Any dismissal, by a pick or by an outside touch, turns the arrow back up.
        zonghe_MiddlePopup.setOnDismissListener(() -> search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_uporange));
        zonghe_MiddlePopup.setClickListener(sortType -> {
            zonghe_MiddlePopup.dismiss();
            // Popup picks pass no arrows, so pickTab only recolours the texts and resets every
            // arrow to grey.
            pickTab(search_result_zh_text, null, null, sortType);
        });
        search_result_zh_layout.setOnClickListener(v -> {
            // Ignores taps while the popup is open or when it has no choices.
            if (zonghe_MiddlePopup.isShowing() || !zonghe_MiddlePopup.isSwitch()) {
                return;
            }
            search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
            zonghe_MiddlePopup.show(paixu_layout_2);
        });
        // A tap on another tab always starts at its first code, e.g. after sort 3 a tap on
        // commission gives 1, then 2, then 1 again.
        sortTab(search_result_yjbl_layout, search_result_yjbl_txt, yongjin_1, yongjin_2, 1, 2);
        sortTab(search_result_qhj_layout, search_result_qhj_txt, youhuiquan_1, youhuiquan_2, 3, 4);
        sortTab(search_result_xl_layout, search_result_xl_txt, xiaoliang_1, xiaoliang_2, 5, 6);
        search_result_chenged_layout.setOnClickListener(v -> {
            // Only the layout manager is replaced; the adapter and the loaded rows stay.
            grid = !grid;
            setLayoutManager();
        });
    }

    /** The first tap sorts by first, a second tap on the same tab reverses it to second. */
    private void sortTab(LinearLayout layout, final TextView text, final ImageView up, final ImageView down, final int first, final int second) {
        layout.setOnClickListener(v -> pickTab(text, up, down, sort == first ? second : first));
    }

    /** Turns the picked tab red, its arrow pair to the sort's direction, the others grey; then reloads. */
    private void pickTab(TextView text, ImageView up, ImageView down, int newSort) {
        sort = newSort;
        // Only the picked tab's text gets #D92121; a popup pick passes the overall sort text.
        for (TextView t : new TextView[]{search_result_zh_text, search_result_yjbl_txt, search_result_qhj_txt, search_result_xl_txt}) {
            t.setTextColor(ColorUtil.formtColor(t == text ? "#D92121" : "#FF666666"));
        }
        for (ImageView arrow : new ImageView[]{yongjin_1, youhuiquan_1, xiaoliang_1}) {
            arrow.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        }
        for (ImageView arrow : new ImageView[]{yongjin_2, youhuiquan_2, xiaoliang_2}) {
            arrow.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        }
        if (up != null) {
            // The ascending codes 2, 3 and 6 light the up arrow; 1, 4 and 5 light the down arrow.
            boolean ascending = newSort == 2 || newSort == 3 || newSort == 6;
            up.setBackgroundResource(ascending ? R.mipmap.searchresultctrl_uporange : R.mipmap.searchresultctrl_upgray);
            down.setBackgroundResource(ascending ? R.mipmap.searchresultctrl_downgray : R.mipmap.searchresultctrl_downorange);
        }
        // Every pick reloads, including picking the code that is already active from the popup.
        reload();
    }

    private void setLayoutManager() {
        search_result_listview.setLayoutManager(grid ? new GridLayoutManager(getContext(), 2)
                : new RecyclerViewNoBugLinearLayoutManager(getContext()));
    }

    /** Runs the keyword from page 1: the footer of the emptied list asks for it. */
    public void search(String keyword) {
        this.keyword = keyword;
        reload();
    }

    private void reload() {
        // Bumping the counter first makes any reply still in flight stale.
        reloads++;
        page = 0;
        list.clear();
        nomessage_layout.setVisibility(View.GONE);
        swiperefreshlayout.setVisibility(View.VISIBLE);
        // Turns paging back on after an empty page switched it off; it is null before the
        // wrapper's first request.
        if (loadMoreEnabled != null) {
            loadMoreEnabled.setLoadMoreEnabled(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void initData(final int pages) {
        // Snapshot of the counter, returned as arg2 so the handler can recognise stale replies.
        final int reload = reloads;
        MySelfService.getInstance(getContext()).goods_search(keyword, platform, sort, pages, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                // Message what 0 carries the page in arg1, the reload in arg2 and the response's
                // data entry as obj.
                handler.sendMessage(handler.obtainMessage(0, pages, reload, result.get("data")));
            }

            @Override
            public void fail(HashMap result) {
                // A failure carries no page; the handler needs only the reload count to judge it.
                handler.sendMessage(handler.obtainMessage(1, 0, reload));
            }
        }, this));
    }

    /** The detail of the row requestCode hands back its 收藏 state. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is the row position from GoodsListAdapter; a list shorter than that position
        // fails the bounds check and the result is dropped.
        if (resultCode == Activity.RESULT_OK && requestCode < list.size()) {
            // Stored as a Boolean under collected in the row's map; a missing extra counts as
            // false.
            list.get(requestCode).put("collected", data.getBooleanExtra("collected", false));
        }
    }

    public void back() {
        // Leaves through the activity, which pops this page when it sits on MainActivity's back
        // stack.
        getActivity().onBackPressed();
    }

    public void onSearchClick() {
        // The text is trimmed; an empty box still reloads, searching with an empty keyword.
        search(search_edit.getText().toString().trim());
    }
}

/*
 * Shows a paged list of withdrawal records, with an empty-state view and a header link to a second
 * screen. onCreate binds the views, creates a main-thread Handler and sets up the list. Each
 * load-more event from the wrapper bumps page and calls initData, which asks MySelfService for
 * that page. The service callback only posts a message, so all list and view changes happen in the
 * Handler. On a failed load the Handler steps page back so a retry asks for the same page again.
 * On success it either resets the list (page 1), marks the end of the data (an empty later page)
 * or appends the rows.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.TiXianDetaileAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class ExtractcashDetailed_tx_Activity extends BaseActivity {
    /**
     * Row data shared with the adapter. It is changed only inside the Handler, and each change is
     * followed by a matching adapter notification.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private TiXianDetaileAdapter adapter;
    @BindView(R.id.listView)
    public RecyclerView listView;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    /**
     * The wrapper's state object from the latest onLoadMore call. initData is called only from
     * onLoadMore, so this is set before the Handler can use it.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;

    /**
     * Number of the page last requested; 0 before the first request, so the first ++page asks for
     * page 1.
     */
    private int page = 0;
    private Handler handler;
    private LoadMoreAdapter loadMoreAdapter;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // Views are bound before initView runs because initView and initListView use the bound
        // fields at once. The Handler is created before any request can complete.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcashdetailed_tx_activity_layout);
        unbinder = ButterKnife.bind(this);
        try {
            initHandler();
        } catch (Exception e) {
        }
        initView();
    }

    private void initView() {
        initErrorView();
        setTitleName("提现明细");
        right_text.setTextColor(Color.parseColor("#FF666666"));

        // The user record is stored as a JSON string. Whatever is stored is turned into a String
        // and then parsed into a map.
        String userInfo = String
                .valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            Gson gson = new Gson();
            HashMap<String, Object> map = gson.fromJson(userInfo,
                    HashMap.class);
            // String.valueOf turns a missing lv into the text "null", which lacks the keyword, so
            // right_text is hidden in that case.
            String lv = String.valueOf(map.get("lv"));
            if (!lv.contains("运营商")) {
                right_text.setVisibility(View.GONE);
            } else {
                right_text.setVisibility(View.VISIBLE);
                right_text.setText("运营商返佣");
            }
        } catch (Exception e) {
            // Any parse failure, including a map that comes back null, falls through to hiding
            // right_text.
            right_text.setVisibility(View.GONE);
        }
        // The layout is shown even when its text is hidden, so its click still opens
        // FanyongActivity.
        right_text_layout.setVisibility(View.VISIBLE);
        initListView();
    }

    private void initErrorView() {
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(this, R.mipmap.no_msg_bg));
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initHandler() throws Exception {
        // Built on the main thread in onCreate, so handleMessage runs where the views and adapter
        // may be touched.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A failed page is asked for again when its retry footer is tapped.
                if (msg.what == 1) {
                    page--;
                    loadMoreEnabled.setLoadFailed(true);
                } else if (msg.what == 0) {
                    // The success path posts the data as a JSON string, and it is parsed here into
                    // one map per row.
                    ArrayList<HashMap<String, String>> newlist = new Gson().fromJson((String) msg.obj,
                            new TypeToken<ArrayList<HashMap<String, String>>>() {
                            }.getType());
                    // Page 1 replaces any earlier rows. If it is empty, the empty-state view is
                    // shown and the method returns before anything is appended.
                    if (page == 1) {
                        list.clear();
                        if (newlist.size() == 0) {
                            nomessage_layout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return false;
                        } else {
                            nomessage_layout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                    // An empty page after the first means the data has run out. Load-more is
                    // turned off and the no-more footer is shown in its place.
                    if (newlist.size() == 0 && page != 1) {
                        loadMoreEnabled.setLoadMoreEnabled(false);
                        loadMoreAdapter.setShowNoMoreEnabled(true);
                        // The footer sits just after the rows, so its adapter position equals
                        // list.size(); with 20 rows the footer is item 20.
                        adapter.notifyItemChanged(list.size());
                        return false;
                    }
                    // With 20 rows and 10 new ones, beforesize is 20 and rows 20 to 29 are
                    // reported as inserted.
                    int beforesize = list.size();
                    list.addAll(newlist);
                    adapter.notifyItemRangeInserted(beforesize, newlist.size());
                }
                return false;
            }
        });
    }

    private void initData(int pages) {
        Log.i("=page==", "" + pages);
        // Stored so the Handler can tell whether this result is page 1 and can step back on
        // failure.
        this.page = pages;
        MySelfService.getInstance(this).withdrawList_userMoney(pages, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap obj) {
                Message msg = new Message();
                msg.what = 0;
                // The data value is turned back into JSON so the message carries a plain String
                // that the Handler parses into a typed list.
                msg.obj = new Gson().toJson(obj.get("data"));
                handler.sendMessage(msg);
            }

            @Override
            public void fail(HashMap obj) {
                handler.sendEmptyMessage(1);
            }
        }, this));
    }

    private void initListView() {
        adapter = new TiXianDetaileAdapter(this, list);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        listView.setAdapter(adapter);
        // The wrapper puts a footer after the adapter's rows. It switches that footer between the
        // loading, no-more and load-failed layouts, and calls onLoadMore when more data is wanted.
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        GifImageView gifImageView = ((GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img));
                        // A loading image from ImageUtils, when there is one, takes the place of
                        // the built-in loading_dialog drawable in the footer.
                        byte[] loading_img = ImageUtils.getLoading_img(ExtractcashDetailed_tx_Activity.this);
                        if (loading_img != null) {
                            Glide.with(ExtractcashDetailed_tx_Activity.this).load(loading_img).into(gifImageView);
                        } else {
                            Glide.with(ExtractcashDetailed_tx_Activity.this).load(R.drawable.loading_dialog).into(gifImageView);
                        }
                        if (gifImageView != null) {
                            gifImageView.startAnimation();
                        }
                        loadMoreEnabled = enabled;
                        // From page 0 this requests page 1. After a failure has stepped page back,
                        // the retry requests the failed page again.
                        initData(++page);
                    }
                }).into(listView);
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        // Reached through the generated binding's debounced listener on right_text_layout.
        startActivity(new Intent(this, FanyongActivity.class));
    }
}

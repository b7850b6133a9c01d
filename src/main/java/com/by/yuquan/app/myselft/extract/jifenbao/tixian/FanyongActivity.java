/*
 * Lists operator rebate records page by page, reusing the withdrawal-detail layout and row
 * adapter. The load-more wrapper calls onLoadMore, which bumps page and requests that page. The
 * answer comes back through the handler as a JSON string, is parsed into string maps and is
 * appended to the list the adapter shares. A failure steps page back, so the next attempt asks for
 * the same page.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.TiXianDetaileAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 运营商返佣：operator/rebate_list，与提现明细同样的列表和空状态
 * */
public class FanyongActivity extends BaseActivity {
    private final ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private TiXianDetaileAdapter adapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private LoadMoreAdapter loadMoreAdapter;
    private RecyclerView listView;
    private View nomessage_layout;
    /**
     * Last page requested. It starts at 0, so the first onLoadMore asks for page 1.
     */
    private int page = 0;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcashdetailed_tx_activity_layout);
        setTitleName("运营商返佣");
        listView = (RecyclerView) findViewById(R.id.listView);
        nomessage_layout = findViewById(R.id.nomessage_layout);
        ((ImageView) findViewById(R.id.nomessage_logo)).setImageDrawable(ImageUtils.getNodata_img(this, R.mipmap.no_msg_bg));
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // For example, a failed page 3 leaves page at 2, so the retry sends 3 again.
                    page--;
                    loadMoreEnabled.setLoadFailed(true);
                    return false;
                }
                // initData turned data back into JSON, and it is read here as a list of string
                // maps, the shape TiXianDetaileAdapter is given.
                ArrayList<HashMap<String, String>> newlist = new Gson().fromJson((String) msg.obj,
                        new TypeToken<ArrayList<HashMap<String, String>>>() {
                        }.getType());
                // An empty first page swaps the list for the empty-state view. An empty later page
                // means the end: loading more stops, and the footer row at index list.size(), just
                // after the last item, is redrawn.
                if (page == 1 && newlist.size() == 0) {
                    nomessage_layout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else if (newlist.size() == 0) {
                    loadMoreEnabled.setLoadMoreEnabled(false);
                    adapter.notifyItemChanged(list.size());
                } else {
                    list.addAll(newlist);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        adapter = new TiXianDetaileAdapter(this, list);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Kept so the handler can report a failure or the end. It is set before
                        // the first request goes out.
                        loadMoreEnabled = enabled;
                        initData(++page);
                    }
                }).into(listView);
    }

    private void initData(int pages) {
        MySelfService.getInstance(this).operator_rebateList(pages, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap obj) {
                // The data field is passed on as a JSON string and parsed on the handler's side.
                handler.sendMessage(handler.obtainMessage(0, new Gson().toJson(obj.get("data"))));
            }

            @Override
            public void fail(HashMap obj) {
                handler.sendEmptyMessage(1);
            }
        }, this));
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Shows the earnings figures for one shopping platform at a time. onCreate binds the views, builds
 * a Handler and loads the tb figures. initData asks MySelfService for that platform's profit data.
 * The service callback runs off the UI thread, so it forwards the reply's "data" map as message 0,
 * and showProfit writes to the views only from the Handler. The platform tap moves the tick mark
 * and reloads, and the remind tap opens an explanation dialog.
 */
package com.by.yuquan.app.myselft.profit.v3;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.MainActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/*
 * 收益：淘宝、京东、拼多多的收益数据
 * */
public class ProfitMainActivity extends BaseActivity {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.credit3)
    public TextView credit3;
    @BindView(R.id.sum_price)
    public TextView sum_price;
    @BindView(R.id.withdraw)
    public TextView withdraw;
    @BindView(R.id.unliquidated)
    public TextView unliquidated;
    @BindView(R.id.tb_sum_price)
    public TextView tb_sum_price;
    @BindView(R.id.jd_sum_price)
    public TextView jd_sum_price;
    @BindView(R.id.pdd_sum_price)
    public TextView pdd_sum_price;
    @BindView(R.id.last_month_Settlement)
    public TextView last_month_Settlement;
    @BindView(R.id.thismonth_settlement)
    public TextView thismonth_settlement;
    @BindView(R.id.last_month_payment)
    public TextView last_month_payment;
    @BindView(R.id.today_payment)
    public TextView today_payment;
    @BindView(R.id.today_payment_share)
    public TextView today_payment_share;
    @BindView(R.id.yesterday_payment)
    public TextView yesterday_payment;
    @BindView(R.id.yesterday_share)
    public TextView yesterday_share;
    @BindView(R.id.tb_checked)
    public LinearLayout tb_checked;
    @BindView(R.id.jd_checked)
    public LinearLayout jd_checked;
    @BindView(R.id.pdd_checked)
    public LinearLayout pdd_checked;

    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitmainactivity_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("收益");
        right_text.setText("明细");
        // The Handler is built in onCreate on the main thread, so it uses the main looper. That is
        // what moves the reply from the service's worker thread onto the thread that may touch
        // views.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // The cast holds because MySelfService.plain turns JSON objects into HashMaps.
                    showProfit((HashMap) msg.obj);
                }
                return false;
            }
        });
        initData("tb");
    }

    private void initData(String platform) {
        MySelfService.getInstance(this).profit_info(platform, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                // A reply without "data" sends no message, so the figures from the previous load
                // stay on screen.
                if (result.get("data") != null) {
                    handler.sendMessage(handler.obtainMessage(0, result.get("data")));
                }
            }

            // A failed request leaves the screen unchanged and shows no message.
            @Override
            public void fail(HashMap result) {
            }
        }, this));
    }

    private void showProfit(HashMap data) {
        // views and keys are parallel arrays of 14 entries: index i puts the reply's value under
        // keys[i] into views[i], so a new field must be added to both at the same position. Each
        // value goes through String.valueOf, so a key missing from the reply shows as the text
        // null.
        TextView[] views = {credit3, sum_price, withdraw, unliquidated, tb_sum_price, jd_sum_price, pdd_sum_price,
                last_month_Settlement, thismonth_settlement, last_month_payment, today_payment, today_payment_share,
                yesterday_payment, yesterday_share};
        String[] keys = {"credit3", "sum_price", "withdraw", "unliquidated", "tb_sum_price", "jd_sum_price",
                "pdd_sum_price", "last_month_Settlement", "thismonth_settlement", "last_month_payment", "today_payment",
                "today_payment_share", "yesterday_payment", "yesterday_share"};
        for (int i = 0; i < keys.length; i++) {
            views[i].setText(String.valueOf(data.get(keys[i])));
        }
    }

    public void onTbJdPddClick(View v) {
        // Any view other than jd_layout or pdd_layout counts as tb. For example, jd_layout gives
        // "jd", so only jd_checked is shown. INVISIBLE rather than GONE keeps the space of the
        // hidden tick marks in the layout.
        String platform = v.getId() == R.id.jd_layout ? "jd" : v.getId() == R.id.pdd_layout ? "pdd" : "tb";
        tb_checked.setVisibility("tb".equals(platform) ? View.VISIBLE : View.INVISIBLE);
        jd_checked.setVisibility("jd".equals(platform) ? View.VISIBLE : View.INVISIBLE);
        pdd_checked.setVisibility("pdd".equals(platform) ? View.VISIBLE : View.INVISIBLE);
        initData(platform);
    }

    public void onRemindClick(View v) {
        // ids and texts are parallel: the view with ids[i] shows the string texts[i]. A view not
        // in the list opens nothing.
        int[] ids = {R.id.remind1, R.id.remind2, R.id.remind3, R.id.remind4, R.id.remind5, R.id.remind6, R.id.remind7};
        int[] texts = {R.string.remind1, R.string.remind2, R.string.remind3, R.string.remind4, R.string.remind5,
                R.string.remind6, R.string.remind7};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == v.getId()) {
                CommomDialog dialog = new CommomDialog(this, R.style.dialog, getString(texts[i]), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                    }
                }).setTitle("说明");
                // Hides the cancel button, so the dialog offers only its confirm action, and the
                // listener ignores the choice.
                dialog.isShowCancel(View.GONE);
                dialog.show();
            }
        }
    }

    public void onMingxiBtnClick() {
        // The screen opens only when ClickUtils.isFastClick returns true; otherwise the tap is
        // dropped.
        if (!ClickUtils.isFastClick()) return;
        startActivity(new Intent(this, ExtractcashDetailed_tx_Activity.class));
    }

    public void onTixianClick() {
        if (!ClickUtils.isFastClick()) return;
        Intent intent = new Intent(this, MainActivity.class);
        // Withdrawal opens as a fragment inside MainActivity, named by its class name under the
        // FRAGMENT extra.
        intent.putExtra(MainActivity.FRAGMENT, ExtractCash_tx_Fragment.class.getName());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}

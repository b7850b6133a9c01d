/*
 * Shows one product's detail page from the goods JSON extra. onCreate parses it, wires the copy,
 * scroll-to-top and buy buttons, then fills the views in initView, which subclasses extend. Coupon
 * and shop links go through openUrl, and click entry points are throttled by ClickUtils.
 * Collecting calls the service and routes the returned state through a main-thread Handler that
 * updates the icon and the activity result. Sharing opens one of two share pages with the same raw
 * JSON.
 */
package com.by.yuquan.app.shopinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.MainActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.banner.Banner;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 商品详情：商品来自 JSON 参数 goods
 * */
public class ShopTaobaoInfoactivity extends BaseActivity {
    @BindView(R.id.good_from_logo)
    ImageView good_from_logo;
    @BindView(R.id.shopinfo_tablayout)
    TabLayout shopinfo_tablayout;
    @BindView(R.id.shopinfo_banner)
    Banner shopinfo_banner;
    @BindView(R.id.layout_shopping_detail_share)
    LinearLayout layout_shopping_detail_share;
    @BindView(R.id.superTitleLayout)
    RelativeLayout superTitleLayout;
    @BindView(R.id.shopinfo_scrollView)
    NestedScrollView shopinfo_scrollView;
    @BindView(R.id.gotoTop_btn)
    FloatingActionButton gotoTop_btn;
    @BindView(R.id.volume)
    TextView volume;
    @BindView(R.id.shopinfo_jiage_x)
    TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_x_yang)
    TextView shopinfo_jiage_x_yang;
    @BindView(R.id.yujishouyi)
    TextView yujishouyi;
    @BindView(R.id.shopinfo_jiage_y)
    TextView shopinfo_jiage_y;
    @BindView(R.id.shopinfo_yhq_num)
    TextView shopinfo_yhq_num;
    @BindView(R.id.shopinfo_yhq_num_1)
    TextView shopinfo_yhq_num_1;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_close)
    LinearLayout titleBar_close;
    @BindView(R.id.titleBar_close_btn)
    ImageView titleBar_close_btn;
    @BindView(R.id.coupon_at_time)
    TextView coupon_at_time;
    @BindView(R.id.coupon_at_time_1)
    TextView coupon_at_time_1;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.shengjizhuan)
    TextView shengjizhuan;
    @BindView(R.id.shengjizhuan_zhuan)
    TextView shengjizhuan_zhuan;
    @BindView(R.id.rl_shengji)
    RelativeLayout rl_shengji;
    @BindView(R.id.share_zhuan)
    TextView share_zhuan;
    @BindView(R.id.zigou_zhuan)
    TextView zigou_zhuan;
    @BindView(R.id.shops_down_layout)
    LinearLayout shops_down_layout;
    @BindView(R.id.goodName)
    TextView goodName;
    @BindView(R.id.purchase_btn)
    LinearLayout purchase_btn;
    @BindView(R.id.back_icon)
    ImageView back_icon;
    @BindView(R.id.copy_bu)
    TextView copy_bu;
    @BindView(R.id.yugushouyi_layout)
    RelativeLayout yugushouyi_layout;
    @BindView(R.id.shegnjiyunyingshang)
    TextView shegnjiyunyingshang;
    @BindView(R.id.left_row_layout)
    LinearLayout left_row_layout;
    @BindView(R.id.yujishouyi_layout_bg)
    LinearLayout yujishouyi_layout_bg;
    @BindView(R.id.yujishouyi_gone)
    TextView yujishouyi_gone;
    @BindView(R.id._colletion_img)
    ImageView _colletion_img;
    @BindView(R.id._colletion_txt)
    TextView _colletion_txt;
    @BindView(R.id.baobei_content)
    LinearLayout baobei_content;
    @BindView(R.id.onGetYhqLayout)
    LinearLayout ongetyhqlayout;
    @BindView(R.id.noquna_txt)
    TextView noquna_txt;
    @BindView(R.id.noquna_txt_1)
    TextView noquna_txt_1;
    @BindView(R.id.pl_webView_layout)
    LinearLayout pl_webView_layout;
    @BindView(R.id.titleBar_back)
    LinearLayout titleBar_back;
    @BindView(R.id.titleBar_title)
    TextView titleBar_title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.shengjizhuan_icon_img)
    ImageView shengjizhuan_icon_img;
    @BindView(R.id.righ_row_shengji)
    ImageView righ_row_shengji;
    @BindView(R.id.youhuaquan_layout_1)
    LinearLayout youhuaquan_layout_1;
    @BindView(R.id.youhuaquan_layout)
    LinearLayout youhuaquan_layout;
    @BindView(R.id.share_layout)
    LinearLayout share_layout;
    @BindView(R.id.new_share_zhuan_layout)
    LinearLayout new_share_zhuan_layout;
    @BindView(R.id.share_zhuan_new)
    TextView share_zhuan_new;
    @BindView(R.id.momeny_txt_1_yang)
    TextView momeny_txt_1_yang;
    @BindView(R.id.momeny_txt_1)
    TextView momeny_txt_1;
    @BindView(R.id.momeny_jia)
    TextView momeny_jia;
    @BindView(R.id.momeny_txt_2_yang)
    TextView momeny_txt_2_yang;
    @BindView(R.id.momeny_txt_2)
    TextView momeny_txt_2;
    @BindView(R.id.description_title_txt)
    TextView description_title_txt;
    @BindView(R.id.pinlun_layout)
    RelativeLayout pinlun_layout;
    @BindView(R.id.sale_num_layout)
    LinearLayout sale_num_layout;
    @BindView(R.id.sale_num_txt)
    TextView sale_num_txt;
    @BindView(R.id.goods_name_layout)
    LinearLayout goods_name_layout;
    @BindView(R.id.quanhou_tishi_txt)
    TextView quanhou_tishi_txt;
    @BindView(R.id.buy_fan)
    TextView buy_fan;
    @BindView(R.id.pingtai_fan)
    TextView pingtai_fan;
    @BindView(R.id.yugushouyi_layout_new)
    LinearLayout yugushouyi_layout_new;

    /**
     * Parsed product fields, shared with subclasses through value(). Gson yields Double for JSON
     * numbers and Boolean for true or false.
     */
    protected HashMap goods = new HashMap();
    /**
     * Made on the main thread in onCreate so the collect result is applied there; msg.obj holds
     * the collected flag.
     */
    private Handler handler;

    protected int getLayoutId() {
        return R.layout.shoptaobaoinfoactivity_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses pick the layout. It must contain every view bound here and in the subclass,
        // or ButterKnife.bind fails.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        setTitleName("商品详情");
        goods = new Gson().fromJson(getIntent().getStringExtra("goods"), HashMap.class);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only an exact Boolean true counts as collected; null or any other value shows
                // the uncollected state.
                showCollected(Boolean.TRUE.equals(msg.obj));
                // The result list learns the new state, so the goods opened again shows it.
                setResult(RESULT_OK, new Intent().putExtra("collected", Boolean.TRUE.equals(msg.obj)));
                return false;
            }
        });
        copy_bu.setOnClickListener(v -> copyDes());
        gotoTop_btn.setOnClickListener(v -> shopinfo_scrollView.smoothScrollTo(0, 0));
        purchase_btn.setOnClickListener(v -> startApp());
        // Runs after binding and after goods is set, since initView reads both; the subclass calls
        // super.initView first.
        initView();
    }

    /**
     * Absent keys and null values read as an empty string.
     */
    protected String value(String key) {
        return goods.get(key) == null ? "" : String.valueOf(goods.get(key));
    }

    protected void initView() {
        // Passes the images list from goods straight to the banner.
        shopinfo_banner.setImages((ArrayList<String>) goods.get("images"));
        goodName.setText(value("title"));
        String platform = value("platform");
        // tm, jd and pdd each get their own logo. Anything else, including a missing platform,
        // shows good_from_tb.
        good_from_logo.setImageResource("tm".equals(platform) ? R.mipmap.good_from_tm : "jd".equals(platform)
                ? R.mipmap.good_from_jd : "pdd".equals(platform) ? R.mipmap.good_from_pdd : R.mipmap.good_from_tb);
        shopinfo_jiage_x.setText(value("quanhou_price"));
        shopinfo_jiage_y.setText("原价¥" + value("price"));
        // Strikes through the original price.
        shopinfo_jiage_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        volume.setText("已售" + value("volume") + "件");
        sale_num_txt.setText("销量 " + value("volume"));
        String coupon = value("coupon_money");
        // The coupon block shows only when coupon_money parses to more than zero: 5.0 shows it,
        // while an empty string or 0.0 hides it. A non-numeric value makes parseDouble throw
        // NumberFormatException.
        boolean hasCoupon = !TextUtils.isEmpty(coupon) && Double.parseDouble(coupon) > 0;
        youhuaquan_layout.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        // The coupon texts are filled even when the block is hidden.
        shopinfo_yhq_num.setText(coupon + "元优惠券");
        shopinfo_yhq_num_1.setText(coupon + "元优惠券");
        String time = "使用期限：" + value("coupon_start") + " - " + value("coupon_end");
        coupon_at_time.setText(time);
        coupon_at_time_1.setText(time);
        // The same yugu value feeds several earnings labels, with or without the ¥ sign and a
        // prefix.
        yujishouyi.setText("预估收益 ¥" + value("yugu"));
        pingtai_fan.setText("¥" + value("yugu"));
        share_zhuan_new.setText("¥" + value("yugu"));
        shengjizhuan_zhuan.setText("¥" + value("yugu"));
        momeny_txt_1.setText(coupon);
        momeny_txt_2.setText(value("yugu"));
        description.setText(value("description"));
        // Only an exact Boolean true in goods marks the product as collected at start.
        showCollected(Boolean.TRUE.equals(goods.get("collected")));
    }

    private void showCollected(boolean collected) {
        _colletion_txt.setText(collected ? "已收藏" : "收藏");
        _colletion_img.setImageResource(collected ? R.mipmap.searchresultctrl_uporange : R.mipmap.searchresultctrl_upgray);
    }

    /** Opens an address with ACTION_VIEW: the platform's app or a browser. */
    protected void openUrl(String url) {
        // An empty or missing address shows 暂无链接 instead of launching anything.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showCenter(this, "暂无链接");
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void startApp() {
        // ClickUtils accepts a click only 500 ms or more after the last accepted one. Every caller
        // shares one timestamp, so a tap here soon after any other guarded tap is dropped.
        if (!ClickUtils.isFastClick()) return;
        openUrl(value("coupon_url"));
    }

    public void copyDes() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the description as currently shown rather than the goods value, so the copy
        // matches the screen.
        cmb.setPrimaryClip(ClipData.newPlainText("text", description.getText().toString()));
        ToastUtils.showCenter(this, "复制成功");
    }

    public void gotoShopGoods(View v) {
        if (!ClickUtils.isFastClick()) return;
        openUrl(value("shop_url"));
    }

    public void _colletion_layout() {
        // Sends the product id to the service and hands the answer's data.collected to the
        // Handler, which updates the icon and the result. A failed request changes nothing on
        // screen.
        MySelfService.getInstance(this).goods_collect(value("id"), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                handler.sendMessage(handler.obtainMessage(0, ((HashMap) result.get("data")).get("collected")));
            }

            @Override
            public void fail(HashMap result) {
            }
        }, this));
    }

    public void shareOnClick() {
        if (!ClickUtils.isFastClick()) return;
        // pdd products open ShareActivityV3_2 with its own layout; every other platform opens the
        // base share page.
        Class<?> share = "pdd".equals(value("platform")) ? ShareActivityV3_2.class : ShareActivity_2.class;
        // Forwards the raw JSON string this page was started with, so the share page parses
        // exactly the same input rather than a re-encoded map.
        startActivity(new Intent(this, share).putExtra("goods", getIntent().getStringExtra("goods")));
    }

    public void gohome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front, finishes the
        // activities above it, and hands the intent to its onNewIntent instead of creating a new
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void onBackClick() {
        finish();
    }

    public void shegnjiyunyingshang() {
    }

    public void onTopShareBtnClick(View v) {
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Extends the product detail page for pdd goods with the same loading and actions but a different
 * layout. After the base fill it adds the shop name, shop icon and three score values from goods.
 * Its shop button opens shop_url, like the base class's shop link.
 */
package com.by.yuquan.app.shopinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.base.ClickUtils;

/*
 * 拼多多商品详情：另有店铺名、图标和三项评分
 * */
public class ShopPddInfoactivity extends ShopTaobaoInfoactivity {
    @BindView(R.id.shopcomment_from_logo)
    ImageView shopcomment_from_logo;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.shopIcon)
    ImageView shopIcon;
    @BindView(R.id.score_1)
    TextView score_1;
    @BindView(R.id.score_2)
    TextView score_2;
    @BindView(R.id.score_3)
    TextView score_3;
    @BindView(R.id.score_1_txt)
    TextView score_1_txt;
    @BindView(R.id.rl_score1)
    RelativeLayout rl_score1;
    @BindView(R.id.rl_score2)
    RelativeLayout rl_score2;
    @BindView(R.id.rl_score3)
    RelativeLayout rl_score3;
    @BindView(R.id.score_2_txt)
    TextView score_2_txt;
    @BindView(R.id.score_3_txt)
    TextView score_3_txt;
    @BindView(R.id.gotoShop)
    TextView gotoShop;
    @BindView(R.id.form_shop_icon_img)
    ImageView form_shop_icon_img;

    @Override
    protected int getLayoutId() {
        return R.layout.shoppddinfoactivity_layout;
    }

    @Override
    protected void initView() {
        // Fills the base fields first, then the shop views, so the layout must hold both sets of
        // bound views.
        super.initView();
        shopName.setText(value("shop_title"));
        Glide.with(this).load(value("shop_icon")).into(shopIcon);
        score_1.setText(value("score_1"));
        score_2.setText(value("score_2"));
        score_3.setText(value("score_3"));
    }

    public void gotoShop(View v) {
        // The click is dropped when it comes within 500 ms of the last accepted click from any
        // ClickUtils caller.
        if (!ClickUtils.isFastClick()) return;
        openUrl(value("shop_url"));
    }
}
